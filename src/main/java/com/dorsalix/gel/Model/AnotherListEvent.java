/*
 * Wraps one public list of OrderInfo's nested order-goods body entries, without accessors.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class AnotherListEvent {
    public List<OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData> aList;
}
