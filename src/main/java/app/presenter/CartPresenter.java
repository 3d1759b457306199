/*
 * Wraps the cart rows the user picked into a CartListInfo and hands it straight to the CartView
 * host, with no network call. Once detach has cleared the host, createOrder does nothing.
 */
package app.presenter;

import com.dorsalix.gel.Model.CartListInfo;

import java.util.ArrayList;
import java.util.List;

import app.callback.CartView;
import app.core.mvp.presenter.BasePresenter;

/**
 * Turns the chosen cart rows into the order that the confirmation page reads.
 */
public class CartPresenter implements BasePresenter {
    private CartView host;

    public CartPresenter(CartView host) {
        this.host = host;
    }

    /**
     * Wraps the rows as data.records of a CartListInfo, the shape OrderConfirmActivity reads.
     */
    public void createOrder(List<CartListInfo.DataBean.RecordsBean> selectedItems) {
        if (host == null) {
            return;
        }
        CartListInfo orderInfo = new CartListInfo();
        CartListInfo.DataBean dataBean = new CartListInfo.DataBean();
        // Copies the list so that later changes to the caller's selection cannot alter the order
        // already handed on.
        dataBean.setRecords(new ArrayList<>(selectedItems));
        orderInfo.setData(dataBean);
        host.onCartInfo(orderInfo);
    }

    @Override
    public void detach() {
        host = null;
    }
}
