/*
 * Receives either the loaded goods list of one zone or a failure message.
 */
package com.dorsalix.gel.View;

import com.dorsalix.gel.Model.ZoneGoodInfo;

import java.util.List;

/**
 * View side of app.shop.ui.presenter.ZoneGoodPresenter: the goods of one zone.
 */
public interface ZoneGoodView {

    void onGoodsLoaded(List<ZoneGoodInfo.DataBean> list);

    void onGoodsLoadFailed(String s);
}
