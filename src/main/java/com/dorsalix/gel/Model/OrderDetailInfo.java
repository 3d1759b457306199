/*
 * Maps one order's detail response: code, msg and a DataBean grouping childrenOrderDO,
 * childrenOrderInfoDO, childrenOrderNodeDO, orderAddressDO, orderGoodsDOList and orderInvoiceDO.
 * Every part is a read-only nested class, so a caller walks getData() and then the part it needs,
 * checking each level for null. Some values repeat across parts, such as orderNo, orderPrice,
 * orderShipPrice and orderCreateTime. Each copy is stored separately, and nothing here keeps the
 * copies equal.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo implements Serializable {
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

    /**
     * Only orderGoodsDOList is a list; the other five parts are single objects, and any of them
     * stays null if absent from the input.
     */
    public static class DataBean implements Serializable {
        private ChildrenOrderDOBean childrenOrderDO;
        private ChildrenOrderInfoDOBean childrenOrderInfoDO;
        private ChildrenOrderNodeDOBean childrenOrderNodeDO;
        private OrderAddressDOBean orderAddressDO;
        private List<OrderGoodsDOListBean> orderGoodsDOList;
        private OrderInvoiceDOBean orderInvoiceDO;

        public ChildrenOrderDOBean getChildrenOrderDO() {
            return childrenOrderDO;
        }

        public ChildrenOrderInfoDOBean getChildrenOrderInfoDO() {
            return childrenOrderInfoDO;
        }

        public ChildrenOrderNodeDOBean getChildrenOrderNodeDO() {
            return childrenOrderNodeDO;
        }

        public OrderAddressDOBean getOrderAddressDO() {
            return orderAddressDO;
        }

        public List<OrderGoodsDOListBean> getOrderGoodsDOList() {
            return orderGoodsDOList;
        }

        public OrderInvoiceDOBean getOrderInvoiceDO() {
            return orderInvoiceDO;
        }

        public static class ChildrenOrderDOBean implements Serializable {
            /**
             * isOnline is a string, not a boolean, so a caller compares it as text, and a missing
             * value is null.
             */
            private String isOnline;
            private String orderNo;
            private String orderCreateTime;
            private String orderId;
            /**
             * orderPrice and orderShipPrice are doubles, so sums carry binary rounding; 0.1 + 0.2
             * gives 0.30000000000000004, so totals need rounding before display.
             */
            private double orderPrice;
            private double orderShipPrice;
            /**
             * orderStatus is text; this class attaches no meaning to any of its values.
             */
            private String orderStatus;
            private String paymentName;
            private String paymentTime;
            /**
             * projectId and storeId are ints and read as 0 when absent, while projectName,
             * projectNo and storeName are strings and read as null.
             */
            private int projectId;
            private String projectName;
            private String projectNo;
            private int storeId;
            private String storeName;
            /**
             * supplierOrderNo is stored apart from orderNo; the two are independent strings.
             */
            private String supplierOrderNo;

            public String getIsOnline() {
                return isOnline;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public double getOrderShipPrice() {
                return orderShipPrice;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getPaymentName() {
                return paymentName;
            }

            public String getPaymentTime() {
                return paymentTime;
            }

            public int getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectNo() {
                return projectNo;
            }

            public int getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getSupplierOrderNo() {
                return supplierOrderNo;
            }
        }

        /**
         * Holds the price values as doubles; its orderPrice and orderShipPrice are separate copies
         * from those in ChildrenOrderDOBean and differ whenever the input gives different values.
         */
        public static class ChildrenOrderInfoDOBean implements Serializable {
            /**
             * No amount is derived from another here, so any relation between them, such as goods
             * price plus ship price, is left to callers to compute or check.
             */
            private double balancePaymentAmount;
            private double orderGoodsPrice;
            private String orderInfoId;
            private String orderNo;
            private double orderOfficialWebsitePrice;
            private double orderPrice;
            private double orderShipPrice;

            public double getBalancePaymentAmount() {
                return balancePaymentAmount;
            }

            public double getOrderGoodsPrice() {
                return orderGoodsPrice;
            }

            public String getOrderInfoId() {
                return orderInfoId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getOrderOfficialWebsitePrice() {
                return orderOfficialWebsitePrice;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public double getOrderShipPrice() {
                return orderShipPrice;
            }
        }

        /**
         * Every node field is a string, including the times and image values, so formatting and
         * parsing fall to callers.
         */
        public static class ChildrenOrderNodeDOBean implements Serializable {
            private String acceptanceSheetImage;
            private String driverContactPerson;
            private String driverContactPhone;
            /**
             * This orderCreateTime is a second copy beside the one in ChildrenOrderDOBean, filled
             * independently.
             */
            private String orderCreateTime;
            private String orderRejectTime;
            private String otherImage;
            private String outboundOrderImage;
            private String problemDescription;
            private String problemImage;
            private String shipRemark;
            private String supplierContactPerson;
            private String supplierContactPhone;

            public String getAcceptanceSheetImage() {
                return acceptanceSheetImage;
            }

            public String getDriverContactPerson() {
                return driverContactPerson;
            }

            public String getDriverContactPhone() {
                return driverContactPhone;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public String getOrderRejectTime() {
                return orderRejectTime;
            }

            public String getOtherImage() {
                return otherImage;
            }

            public String getOutboundOrderImage() {
                return outboundOrderImage;
            }

            public String getProblemDescription() {
                return problemDescription;
            }

            public String getProblemImage() {
                return problemImage;
            }

            public String getShipRemark() {
                return shipRemark;
            }

            public String getSupplierContactPerson() {
                return supplierContactPerson;
            }

            public String getSupplierContactPhone() {
                return supplierContactPhone;
            }
        }

        /**
         * Holds the address as a single areaInfo string plus receiver and receiverPhone; nothing
         * splits areaInfo into parts.
         */
        public static class OrderAddressDOBean implements Serializable {
            private String areaInfo;
            private String receiver;
            private String receiverPhone;

            public String getAreaInfo() {
                return areaInfo;
            }

            public String getReceiver() {
                return receiver;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }
        }

        /**
         * Unlike OrderCartInfo, goodsCount here is an int and goodsPrice a double, so the same
         * names carry different types in the two classes.
         */
        public static class OrderGoodsDOListBean implements Serializable {
            /**
             * firstClassName, secondClassName and thirdClassName are three separate strings;
             * nothing here links or checks them against each other.
             */
            private String firstClassName;
            private int goodsCount;
            private int goodsId;
            private String goodsImg;
            private String goodsLocalSku;
            private String goodsName;
            private double goodsPrice;
            private String goodsSku;
            private String goodsSpecification;
            private String secondClassName;
            private String thirdClassName;
            /**
             * strError is public and has no initializer, so it starts null, unlike OrderCartInfo's
             * strError, which is set in its declaration; callers must null-check it.
             */
            public String strError;

            public String getFirstClassName() {
                return firstClassName;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsLocalSku() {
                return goodsLocalSku;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsSku() {
                return goodsSku;
            }

            public String getGoodsSpecification() {
                return goodsSpecification;
            }

            public String getSecondClassName() {
                return secondClassName;
            }

            public String getThirdClassName() {
                return thirdClassName;
            }
        }

        /**
         * invoiceType is an int, so an absent value reads as 0; the other invoice fields are
         * strings and read as null.
         */
        public static class OrderInvoiceDOBean implements Serializable {
            private String invoiceMail;
            private String invoiceTitle;
            private int invoiceType;
            private String receiverPhone;
            private String taxpayerIdentificationNumber;

            public String getInvoiceMail() {
                return invoiceMail;
            }

            public String getInvoiceTitle() {
                return invoiceTitle;
            }

            public int getInvoiceType() {
                return invoiceType;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public String getTaxpayerIdentificationNumber() {
                return taxpayerIdentificationNumber;
            }
        }
    }
}
