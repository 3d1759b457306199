/*
 * Callbacks through which the cart presenter hands a cart screen its results: cart rows with their
 * store names, the order to confirm, the placed order, and two kinds of error message.
 */
package app.callback;

import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.OrderCartInfo;

import java.util.List;

/**
 * The cart screens' side of CartPresenter.
 */
public interface CartView {

    void onCartList(List<String> storeNames, List<CartListInfo.DataBean.RecordsBean> cartItems);

    /**
     * The order to confirm: the chosen cart rows as data.records.
     */
    void onCartInfo(CartListInfo orderInfo);

    void onOrderCartInfo(OrderCartInfo orderIdInfo);

    void onError(String msg);

    void onLoadError(String msg);
}
