package com.dorsalix.gel.View.v;

import com.dorsalix.gel.Model.OrderAfterSale;

/**
 * Results of order.DeletePresenter (cancel, delete, after-sale query and revoke). orderNo is the
 * order number the request was sent with.
 */
public interface ConfirmCallback extends BaseView {

    default void onOrderCanceled(String orderNo) {
    }

    default void onOrderDeleted(String orderNo) {
    }

    default void onReceiptConfirmed() {
    }

    /** An after-sale application exists for the order. */
    default void onAfterSaleLoaded(OrderAfterSale orderAfterSale) {
    }

    /** No after-sale application exists yet: the order may apply. */
    default void onApplyForSale(long orderId) {
    }

    default void onApplyRevoked() {
    }

    default void showError(String error) {
    }
}
