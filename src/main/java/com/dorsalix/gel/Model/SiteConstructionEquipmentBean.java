/*
 * Deserialized reply whose data holds a list of goods records, each tied to a project by id, name
 * and number. Records are the one mutable part: goodsCount has a setter and isSlected is a public
 * field. A list screen can therefore change quantity and selection in place on the same objects it
 * got from the reply.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class SiteConstructionEquipmentBean implements Serializable {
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
         * A goods line with its picture, name, spec and price. goodsPrice is a String, so
         * arithmetic on it needs parsing first.
         */
        public static class RecordsBean implements Serializable {
            /**
             * Only goodsCount can change after deserialization. Nothing here keeps it within
             * goodsTotalCount, so any bound is up to the caller.
             */
            private int goodsCount;
            private String goodsId;
            private String goodsMainPicture;
            private String goodsName;
            private String goodsPrice;
            private String goodsSpec;
            private int goodsTotalCount;
            private String id;
            private String projectId;
            private String projectName;
            private String projectNo;
            /**
             * False until set, and there is no getter. It is not transient, so the selection is
             * kept when the record is serialized.
             */
            public boolean isSlected;

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsMainPicture() {
                return goodsMainPicture;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public int getGoodsTotalCount() {
                return goodsTotalCount;
            }

            public String getId() {
                return id;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectNo() {
                return projectNo;
            }
        }
    }
}
