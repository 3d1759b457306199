/*
 * Holds a response envelope of an integer code, a message and one DataBean describing a user's
 * cards: two lists of CardListBean entries, one PermanentCardBean and a user id. Both lists use
 * the same entry type, so which list holds an entry is the structural split between available and
 * disabled cards, and nothing here checks an entry's state against that split. Every member stores
 * or returns values without checks, copies or conversion, so unset references stay null and unset
 * numbers stay 0.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class BalanceCardListInfo {
    /**
     * code : 0
     * data : {"availableCardList":[{"balance":100,"cardId":1,"cardNo":"57LS","categoryId":"dsfsdf","categoryName":"电费账户","desc":"","state":1,"totalFee":100,"validityBegin":0,"validityEnd":0},{"balance":1000,"cardId":2,"cardNo":"2H7T","categoryId":"1625764157935","categoryName":"停车账户","desc":"","state":1,"totalFee":1000,"validityBegin":0,"validityEnd":0},{"balance":900,"cardId":3,"cardNo":"59LS","categoryId":"1625764174374","categoryName":"停服务费账户","desc":"","state":1,"totalFee":900,"validityBegin":0,"validityEnd":0}],"disabledCardList":[],"permanentCard":{"balance":1106,"cardNo":"1111","latestUsedTime":1630546891454},"userId":106057}
     * msg :
     */

    private int code;
    /**
     * A null data means no payload was set; getData() returns it without a null check, so chained
     * calls need a guard.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        /**
         * availableCardList : [{"balance":100,"cardId":1,"cardNo":"57LS","categoryId":"dsfsdf","categoryName":"电费账户","desc":"","state":1,"totalFee":100,"validityBegin":0,"validityEnd":0},{"balance":1000,"cardId":2,"cardNo":"2H7T","categoryId":"1625764157935","categoryName":"停车账户","desc":"","state":1,"totalFee":1000,"validityBegin":0,"validityEnd":0},{"balance":900,"cardId":3,"cardNo":"59LS","categoryId":"1625764174374","categoryName":"停服务费账户","desc":"","state":1,"totalFee":900,"validityBegin":0,"validityEnd":0}]
         * disabledCardList : []
         * permanentCard : {"balance":1106,"cardNo":"1111","latestUsedTime":1630546891454}
         * userId : 106057
         */

        private List<CardListBean> availableCardList;
        private List<CardListBean> disabledCardList;
        private PermanentCardBean permanentCard;
        /**
         * An int, unlike the long time fields, so it holds ids up to 2147483647; the sample's
         * 106057 fits easily.
         */
        private int userId;

        public List<CardListBean> getAvailableCardList() {
            return availableCardList;
        }

        public List<CardListBean> getDisabledCardList() {
            return disabledCardList;
        }

        public PermanentCardBean getPermanentCard() {
            return permanentCard;
        }

        public int getUserId() {
            return userId;
        }

        public void setAvailableCardList(List<CardListBean> availableCardList) {
            this.availableCardList = availableCardList;
        }

        public void setDisabledCardList(List<CardListBean> disabledCardList) {
            this.disabledCardList = disabledCardList;
        }

        public void setPermanentCard(PermanentCardBean permanentCard) {
            this.permanentCard = permanentCard;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Static nested card entry, shared by the available and disabled lists.
         */
        public static class CardListBean {
            /**
             * balance : 100
             * cardId : 1
             * cardNo : 57LS
             * cardReturnAmount :

             * categoryId : dsfsdf
             * categoryName : 电费账户
             * cause :

             * desc :
             * limit :

             * state : 1
             * totalFee : 100
             * validityBegin : 0
             * validityEnd : 0
             */

            private double balance;
            private int cardId;
            private String cardNo;
            /**
             * cardReturnAmount, cause and limit are typed Object, so each keeps whatever value was
             * assigned, including null, and needs a type check before use as a number or as text.
             */
            private Object cardReturnAmount;
            /**
             * categoryId is a String even though some sample ids are digit runs such as
             * 1625764157935, which exceeds the int maximum; keeping it as text avoids that
             * overflow and also allows the non-numeric id seen in the first sample entry.
             */
            private String categoryId;
            private String categoryName;
            private Object cause;
            private String desc;
            private Object limit;
            /**
             * Integer state with no range check; this bean doesn't interpret its values.
             */
            private int state;
            private double totalFee;
            /**
             * The validity bounds are long and 0 in the sample; nothing here treats 0 specially or
             * checks that the begin is not after the end.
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
         * Static nested type for the single permanent card; its id, state, cause and desc are
         * absent from the sample above, so they stay 0 or null when not set.
         */
        public static class PermanentCardBean {
            /**
             * balance : 1106
             * cardNo : 1111
             * latestUsedTime : 1630546891454
             */

            private double balance;
            private String cardNo;
            /**
             * cause is an Object here too, as in CardListBean, so it needs a null and type check
             * before use.
             */
            private Object cause;
            private String desc;
            private int id;
            /**
             * A long is needed here: the sample's 1630546891454 exceeds the int maximum of
             * 2147483647 and would not fit in an int field.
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
    }
}
