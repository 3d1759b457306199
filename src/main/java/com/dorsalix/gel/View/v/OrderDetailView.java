package com.dorsalix.gel.View.v;

import com.dorsalix.gel.Model.Logistics;
import com.dorsalix.gel.Model.ReturnsGoods;
import com.dorsalix.gel.Model.StoreData;

import app.lib.core.base.BaseView;

/**
 * onRefresh carries no data. The other callbacks each deliver one loaded model or an error
 * message.
 */
public interface OrderDetailView extends BaseView {
    void showStoreData(StoreData storeData);

    void showLogistics(Logistics logistics);

    void showError(String error);

    void onRefresh();

    void showReturnsGoods(ReturnsGoods returnsGoods);

}
