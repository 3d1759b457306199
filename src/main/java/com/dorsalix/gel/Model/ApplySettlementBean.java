/*
 * Adds a settlement DataBean payload to BaseWebBean and exposes it only through getters.
 */
package com.dorsalix.gel.Model;

public class ApplySettlementBean extends BaseWebBean {

    /**
     * data : {"electricityStationPower":"0.1111","remark":"123","settlementAmount":"10000"}
     * code : 200
     * msg : 操作成功
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    /**
     * A non-static inner class, so each instance needs an enclosing ApplySettlementBean; it has no
     * setters, so its fields stay null unless assigned directly.
     */
    public   class DataBean {
        /**
         * electricityStationPower : 0.1111
         * remark : 123
         * settlementAmount : 10000
         */

        private String electricityStationPower;
        private String remark;
        private String settlementAmount;

        public String getElectricityStationPower() {
            return electricityStationPower;
        }

        public String getRemark() {
            return remark;
        }

        public String getSettlementAmount() {
            return settlementAmount;
        }
    }
}
