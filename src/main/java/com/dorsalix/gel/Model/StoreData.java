/*
 * Reply wrapping one store's name, address and phone in a nested type. It has no code field, so
 * success can't be read from this object.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class StoreData implements Serializable {
    private StoreDate data;

    public StoreDate getData() {
        return data;
    }

    public static class StoreDate implements Serializable {
        private String storeAddress;
        private String storeName;
        private String storeTel;

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreTel() {
            return storeTel;
        }
    }
}
