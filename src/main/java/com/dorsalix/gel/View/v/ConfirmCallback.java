package com.dorsalix.gel.View.v;

import app.lib.core.base.BaseView;

/**
 * onConfirm and onDelete receive the id of the affected order.
 */
public interface ConfirmCallback extends BaseView {

    void onConfirm(long orderId);

    void onComplete();

    void onFail(String msg);

    void showError(String error);

    void showToast(String msg);

    void onDelete(long orderId);
}
