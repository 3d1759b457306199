/*
 * Holds a status code, a message and a list of invoice profiles, each a DataBean of title,
 * tax-number, bank, contact and mailing fields. Neither class has setters or constructors, so
 * values arrive only when the private fields are filled reflectively, for example from JSON or
 * Java deserialization. Both are Serializable, so an instance can travel whole in a Bundle.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class InvoiceInfo implements Serializable {
    private int code;
    private String msg;
    /**
     * getData returns this list itself, not a copy, and returns null when nothing filled it, so
     * callers must check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One invoice profile; each getter returns its field unchanged, with no formatting or
     * validation.
     */
    public static class DataBean implements Serializable {
        private String bankAccount;
        private String bankAccountNumber;
        private String contactNumber;
        private String invoiceMail;
        private String invoiceTitle;
        /**
         * These three int fields keep whatever numbers were supplied and are not interpreted in
         * this class. An unset int reads 0, so a real 0 cannot be told apart from an omitted
         * value.
         */
        private int invoiceTitleType;
        private int invoiceType;
        private int isDefault;
        private String postalCode;
        private String receiver;
        private String receiverAddress;
        private String receiverPhone;
        private String registeredAddress;
        private String taxpayerIdentificationNumber;
        private String telephone;
        private String userInvoiceId;

        public String getBankAccount() {
            return bankAccount;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getInvoiceMail() {
            return invoiceMail;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public int getInvoiceTitleType() {
            return invoiceTitleType;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getTaxpayerIdentificationNumber() {
            return taxpayerIdentificationNumber;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getUserInvoiceId() {
            return userInvoiceId;
        }
    }
}
