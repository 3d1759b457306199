/*
 * Read-only holder for a code that wraps a container whose records list gives, for each goods
 * name, an int goodsCount and an int goodsTotalCount.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class EquipmentRequisitionsBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Both counts are ints with no check linking them: nothing here keeps goodsCount at or
         * below goodsTotalCount, and either one reads 0 when unset.
         */
        public static class RecordsBean implements Serializable {
            private int goodsCount;
            private String goodsName;
            private int goodsTotalCount;

            public int getGoodsCount() {
                return goodsCount;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsTotalCount() {
                return goodsTotalCount;
            }
        }
    }
}
