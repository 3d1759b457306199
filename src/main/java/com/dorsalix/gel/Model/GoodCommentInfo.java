/*
 * Read-only holder for a code, a message and a container whose list holds review entries. Each
 * entry has content, explanation, author name, an anonymous field, evaluateParm2, a score, a time,
 * a store name and a user image. An entry is reached via getData().getData(), and either step may
 * return null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class GoodCommentInfo implements Serializable {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String evaluateContent;
            private String evaluateExplain;
            private String evaluateFromusername;
            /**
             * evaluateIsanonymous is an int, not a boolean, so it can hold more than two values
             * and reads 0 when unset. The class does not map it to true or false.
             */
            private int evaluateIsanonymous;
            private String evaluateParm2;
            /**
             * evaluateScoreDesc is a float: fractional scores like 4.5 are kept exactly but steps
             * of 0.1 are not. 0.0f also stands for unset.
             */
            private float evaluateScoreDesc;
            private String evaluateTime;
            private String storeName;
            private String userimg;

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public String getEvaluateExplain() {
                return evaluateExplain;
            }

            public String getEvaluateFromusername() {
                return evaluateFromusername;
            }

            public int getEvaluateIsanonymous() {
                return evaluateIsanonymous;
            }

            public String getEvaluateParm2() {
                return evaluateParm2;
            }

            public float getEvaluateScoreDesc() {
                return evaluateScoreDesc;
            }

            public String getEvaluateTime() {
                return evaluateTime;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getUserimg() {
                return userimg;
            }
        }
    }
}
