/*
 * Holds a card response as plain mutable beans. An int code and a msg string wrap a DataBean,
 * which carries one PermanentCardBean, a user id and two lists of card entries. Every member is a
 * bare getter or setter with no validation, conversion or derived value, so a later read returns
 * exactly what a caller stored. Calls need no particular order. A field that was never set keeps
 * its Java default (0, 0.0, false or null), so a missing value and a real zero look the same.
 */
package com.dorsalix.gel.Model;

import java.util.List;

/**
 * data is null until setData is called, so check getData() for null before reading any nested
 * bean.
 */
public class CardInfo {

    /**
     * This is a primitive int, so a code that was never set reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * permanentCard and both lists stay null until their setters run, so callers must handle a
     * null list separately from an empty one.
     */
    public static class DataBean {

        private PermanentCardBean permanentCard;
        private int userId;
        /**
         * The list getters return the stored reference itself, so adding or removing items through
         * a returned list changes this bean's contents.
         */
        private List<AvailableCardListBean> availableCardList;
        /**
         * Its elements have the AvailableCardListBean type, so disabled entries have the same
         * fields, including the isSelect flag, as available ones.
         */
        private List<AvailableCardListBean> disabledCardList;


        public List<AvailableCardListBean> getAvailableCardList() {
            return availableCardList;
        }

        public List<AvailableCardListBean> getDisabledCardList() {
            return disabledCardList;
        }

        public PermanentCardBean getPermanentCard() {
            return permanentCard;
        }

        /**
         * An unset userId reads as 0.
         */
        public int getUserId() {
            return userId;
        }

        public void setAvailableCardList(List<AvailableCardListBean> availableCardList) {
            this.availableCardList = availableCardList;
        }

        public void setDisabledCardList(List<AvailableCardListBean> disabledCardList) {
            this.disabledCardList = disabledCardList;
        }

        public void setPermanentCard(PermanentCardBean permanentCard) {
            this.permanentCard = permanentCard;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Holds a single card record. Unlike the list entries, it has no category, no validity
         * range and no selection flag.
         */
        public static class PermanentCardBean {

            /**
             * balance is a double, so arithmetic on it carries binary rounding: 0.1 + 0.2 yields
             * 0.30000000000000004, not 0.3.
             */
            private double balance;
            private String cardNo;
            /**
             * cause is typed as Object and may be null, so check its runtime type with instanceof
             * before casting.
             */
            private Object cause;
            private String desc;
            private int id;
            /**
             * The value is stored as a raw long, and no unit is applied or converted here.
             */
            private long latestUsedTime;
            private int state;

            public double getBalance() {
                return balance;
            }

            public String getCardNo() {
                return cardNo;
            }

            public Object getCause() {
                return cause;
            }

            public String getDesc() {
                return desc;
            }

            public int getId() {
                return id;
            }

            public long getLatestUsedTime() {
                return latestUsedTime;
            }

            public int getState() {
                return state;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setCause(Object cause) {
                this.cause = cause;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLatestUsedTime(long latestUsedTime) {
                this.latestUsedTime = latestUsedTime;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        /**
         * Both lists in DataBean use this entry type. Next to the received fields it carries a
         * mutable selection flag that callers control.
         */
        public static class AvailableCardListBean {
            /**
             * This public field has no accessor, so it is read and written directly. It starts
             * false on every new instance, and no method in this class touches it.
             */
            public boolean isSelect = false;

            private double balance;
            private int cardId;
            private String cardNo;
            /**
             * cardReturnAmount, cause and limit are untyped Objects that may be null, so each
             * needs an instanceof check before a cast.
             */
            private Object cardReturnAmount;
            private String categoryId;
            private String categoryName;
            private Object cause;
            private String desc;
            private Object limit;
            private int state;
            /**
             * totalFee is stored as given and is never computed from balance or any other field.
             */
            private double totalFee;
            /**
             * validityBegin and validityEnd are independent longs. Nothing here checks that begin
             * comes before end.
             */
            private long validityBegin;
            private long validityEnd;

            public double getBalance() {
                return balance;
            }

            public int getCardId() {
                return cardId;
            }

            public String getCardNo() {
                return cardNo;
            }

            public Object getCardReturnAmount() {
                return cardReturnAmount;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public Object getCause() {
                return cause;
            }

            public String getDesc() {
                return desc;
            }

            public Object getLimit() {
                return limit;
            }

            public int getState() {
                return state;
            }

            public double getTotalFee() {
                return totalFee;
            }

            public long getValidityBegin() {
                return validityBegin;
            }

            public long getValidityEnd() {
                return validityEnd;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public void setCardId(int cardId) {
                this.cardId = cardId;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setCardReturnAmount(Object cardReturnAmount) {
                this.cardReturnAmount = cardReturnAmount;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCause(Object cause) {
                this.cause = cause;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setLimit(Object limit) {
                this.limit = limit;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTotalFee(double totalFee) {
                this.totalFee = totalFee;
            }

            public void setValidityBegin(long validityBegin) {
                this.validityBegin = validityBegin;
            }

            public void setValidityEnd(long validityEnd) {
                this.validityEnd = validityEnd;
            }
        }

        /**
         * It has the same field names as AvailableCardListBean, but balance and totalFee are boxed
         * Doubles, cause is a String and there is no selection flag.
         */
        public static class DisabledCardListBean {
            /**
             * A boxed Double can be null, and unboxing null into a double throws
             * NullPointerException. For example, double b = getBalance() fails when balance was
             * never set, so test for null first.
             */
            private Double balance;
            private int cardId;
            private String cardNo;
            private Object cardReturnAmount;
            private String categoryId;
            private String categoryName;
            /**
             * Here cause is a String rather than an Object, so reading it needs no cast.
             */
            private String cause;
            private String desc;
            private Object limit;
            private int state;
            private Double totalFee;
            private long validityBegin;
            private long validityEnd;

            public Double getBalance() {
                return balance;
            }

            public int getCardId() {
                return cardId;
            }

            public String getCardNo() {
                return cardNo;
            }

            public Object getCardReturnAmount() {
                return cardReturnAmount;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCause() {
                return cause;
            }

            public String getDesc() {
                return desc;
            }

            public Object getLimit() {
                return limit;
            }

            public int getState() {
                return state;
            }

            /**
             * Returns the boxed value as stored, which may be null, so the same unboxing caution
             * as for balance applies.
             */
            public Double getTotalFee() {
                return totalFee;
            }

            public long getValidityBegin() {
                return validityBegin;
            }

            public long getValidityEnd() {
                return validityEnd;
            }

            public void setBalance(Double balance) {
                this.balance = balance;
            }

            public void setCardId(int cardId) {
                this.cardId = cardId;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setCardReturnAmount(Object cardReturnAmount) {
                this.cardReturnAmount = cardReturnAmount;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCause(String cause) {
                this.cause = cause;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setLimit(Object limit) {
                this.limit = limit;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTotalFee(Double totalFee) {
                this.totalFee = totalFee;
            }

            public void setValidityBegin(long validityBegin) {
                this.validityBegin = validityBegin;
            }

            public void setValidityEnd(long validityEnd) {
                this.validityEnd = validityEnd;
            }
        }
    }
}
