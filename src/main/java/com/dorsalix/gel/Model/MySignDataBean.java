/*
 * Wraps a code and a DataBean whose own data list holds CeneratePreviewContractBean.DataBean
 * items, reached as getData().getData(); any unset level yields null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class MySignDataBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CeneratePreviewContractBean.DataBean> data;

        public List<CeneratePreviewContractBean.DataBean> getData() {
            return data;
        }
    }
}
