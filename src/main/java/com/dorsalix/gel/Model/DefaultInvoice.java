/*
 * Read-only holder for a code plus one invoice profile: mail, title, receiver phone, taxpayer
 * identification number and user invoice id, all strings.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class DefaultInvoice implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String, so an absent value reads null rather than empty, and callers
     * showing these must handle null. data itself is null when no profile was set.
     */
    public static class DataBean implements Serializable {
        private String invoiceMail;
        private String invoiceTitle;
        private String receiverPhone;
        private String taxpayerIdentificationNumber;
        private String userInvoiceId;

        public String getInvoiceMail() {
            return invoiceMail;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getTaxpayerIdentificationNumber() {
            return taxpayerIdentificationNumber;
        }

        public String getUserInvoiceId() {
            return userInvoiceId;
        }
    }
}
