/*
 * Callbacks through which a view receives loaded order detail, the order's return price, or an
 * error message.
 */
package com.dorsalix.gel.View.v;

import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderReturnPrice;

public interface OrderPriceView {
    void showError(String err);

    void showOrderDetail(OrderDetailInfo detailInfo);

    void showReturnPrice(OrderReturnPrice orderReturnPrice);
}
