/*
 * Describes one named specification and its list of values; each value carries a public isSelect
 * flag that starts false and is read and written directly, because it has no accessors.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class GoodSpec {

    private  String name;
    private List<SpecValuesBean> specValues;

    public String getName() {
        return name;
    }

    public List<SpecValuesBean> getSpecValues() {
        return specValues;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecValues(List<SpecValuesBean> specValues) {
        this.specValues = specValues;
    }


    public static class SpecValuesBean {

        private String name;
        public boolean isSelect = false;

        public String getName() {
            return name;
        }



        public void setName(String name) {
            this.name = name;
        }
    }
}
