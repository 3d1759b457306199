package com.dorsalix.gel.View.v;

import com.dorsalix.gel.Model.Logistics;
import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderReturnPrice;
import com.dorsalix.gel.Model.ReturnsGoods;
import com.dorsalix.gel.Model.StoreData;

/**
 * Results of order.OrderDetailPresenter (showOrderDetail, showReturnPrice, showError) and of
 * order.AfterSalePresenter2 (the return shipment: store, carriers, return record; onRefresh after
 * the shipment was sent). Each callback delivers one loaded model or an error message.
 */
public interface OrderDetailView extends BaseView {
    default void showOrderDetail(OrderDetailInfo orderDetailInfo) {
    }

    default void showReturnPrice(OrderReturnPrice orderReturnPrice) {
    }

    default void showStoreData(StoreData storeData) {
    }

    default void showLogistics(Logistics logistics) {
    }

    default void showError(String error) {
    }

    default void onRefresh() {
    }

    default void showReturnsGoods(ReturnsGoods returnsGoods) {
    }

}
