/*
 * Read-only holder for a code, a message and a data record that joins two parts. One part is a
 * deposit contract (number, status string, earnest money, id number, phone); the other is a
 * security deposit payment (method, order number, time). All three levels implement Serializable,
 * so the whole tree can be written by Java serialization. A nested type without it would make that
 * fail with NotSerializableException.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class DepositContractBean implements Serializable {
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        private EmallDepositContractBean emallDepositContract;
        private EmallPhotovoltaicSecurityDepositBean emallPhotovoltaicSecurityDeposit;

        public EmallDepositContractBean getEmallDepositContract() {
            return emallDepositContract;
        }

        public EmallPhotovoltaicSecurityDepositBean getEmallPhotovoltaicSecurityDeposit() {
            return emallPhotovoltaicSecurityDeposit;
        }

        public static class EmallDepositContractBean implements Serializable {
            private String contractNumber;
            private String contractStatic;
            /**
             * earnestMoney is a String, so it must be parsed before any arithmetic, and parsing
             * null or non-numeric text throws.
             */
            private String earnestMoney;
            private String idNumber;
            private String ownerIphone;

            public String getContractNumber() {
                return contractNumber;
            }

            public String getContractStatic() {
                return contractStatic;
            }

            public String getEarnestMoney() {
                return earnestMoney;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getOwnerIphone() {
                return ownerIphone;
            }
        }

        public static class EmallPhotovoltaicSecurityDepositBean implements Serializable {
            /**
             * paymentMethod is a plain int code, and 0 also means unset, so the two can't be told
             * apart.
             */
            private int paymentMethod;
            private String paymentOrderNo;
            private String paymentTime;

            public int getPaymentMethod() {
                return paymentMethod;
            }

            public String getPaymentOrderNo() {
                return paymentOrderNo;
            }

            public String getPaymentTime() {
                return paymentTime;
            }
        }
    }
}
