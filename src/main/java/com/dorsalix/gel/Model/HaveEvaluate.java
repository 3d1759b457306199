/*
 * Read-only holder for a code, a message and a container whose list holds past reviews. Each
 * review has content, explanation, evaluateParm2, three float scores, goods image, name, count and
 * price, and a store name. Entries are reached via getData().getData(), and either step may be
 * null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** The data container shape is assumed; the checkout reads only the nested items. */
public class HaveEvaluate implements Serializable {
    private int code;
    private DataBeanX data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String evaluateContent;
            private String evaluateExplain;
            private String evaluateParm2;
            /**
             * The three scores are floats that read 0.0f when unset, so an absent score looks like
             * a score of zero. Halves such as 3.5 are stored exactly.
             */
            private float evaluateScoreDelivery;
            private float evaluateScoreDesc;
            private float evaluateScoreService;
            private String goodsImg;
            private String goodsName;
            /**
             * goodsNum and goodsPrice are Strings here, unlike Evaluation where they are an int
             * and a double, so any arithmetic needs parsing. Integer.parseInt("2") gives 2, while
             * null or non-numeric text makes the parse throw.
             */
            private String goodsNum;
            private String goodsPrice;
            private String storeName;

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public String getEvaluateExplain() {
                return evaluateExplain;
            }

            public String getEvaluateParm2() {
                return evaluateParm2;
            }

            public float getEvaluateScoreDelivery() {
                return evaluateScoreDelivery;
            }

            public float getEvaluateScoreDesc() {
                return evaluateScoreDesc;
            }

            public float getEvaluateScoreService() {
                return evaluateScoreService;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsNum() {
                return goodsNum;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getStoreName() {
                return storeName;
            }
        }
    }
}
