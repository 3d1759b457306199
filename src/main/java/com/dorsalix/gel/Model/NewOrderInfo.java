/*
 * Maps a data object holding a cartlist of CartlistBean entries.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class NewOrderInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CartlistBean> cartlist;

        public List<CartlistBean> getCartlist() {
            return cartlist;
        }

        public static class CartlistBean implements Serializable {
            private String strStoreName;

            /**
             * strStoreName has a setter and no getter, so a caller can tag an entry but cannot
             * read the tag back through this class.
             */
            public void setStrStoreName(String strStoreName) {
                this.strStoreName = strStoreName;
            }
        }
    }
}
