/*
 * Read-only holder for a code, a message and an obj container whose records list gives an amount
 * and a create time for each entry, both kept as Strings.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class FaPiaoHistoryItem implements Serializable {
    private int code;
    private String msg;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean implements Serializable {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Neither field is parsed here: amount and createTime come back exactly as stored, or null
         * when unset.
         */
        public static class RecordsBean implements Serializable {
            private String amount;
            private String createTime;

            public String getAmount() {
                return amount;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
