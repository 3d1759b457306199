/*
 * Loads order details and the return price for an OrderDetailView. Both detail loaders pick one of
 * two endpoints from UserStore.getUserType2 and handle the reply the same way. Code 1 passes the
 * whole OrderDetailInfo to showOrderDetail, and any other code shows the server message through
 * showError. loadReturnPrice sends the order's id and delivers an OrderReturnPrice to
 * showReturnPrice.
 */
package order;

import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderReturnPrice;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import app.core.mvp.presenter.BasePresenter;
import com.dorsalix.gel.View.v.OrderDetailView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailPresenter implements BasePresenter {

    private OrderDetailView view;

    public OrderDetailPresenter(OrderDetailView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        if (view != null) {
            view = null;
        }
    }

    private void showError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    public void loadOrderDetail(String orderNo) {
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        int userType = UserStore.getUserType2();
        String url = null;
        // Only a user type of 5 selects the epc endpoint; every other value, for example 3, goes
        // to the buyer endpoint.
        if (userType == 5) {
            url = "https://mall.example/complex/company/epc/order/orderDetail";
        } else {
            url = "https://mall.example/complex/company/buyer/order/orderDetail";
        }
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onError(String error) {
                showError(error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showError(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                // There is no try/catch here, so an exception thrown while parsing or inside
                // showOrderDetail propagates out of onSuccess to whatever invoked the callback.
                OrderDetailInfo res = JsonUtils.fromJson(result, OrderDetailInfo.class);
                if (res != null) {
                    if (res.getCode() == 1) {
                        if (view != null) {
                            // The whole response object reaches the view, not only its data part.
                            view.showOrderDetail(res);
                        }
                    } else {
                        showError(res.getMsg());
                    }
                } else {
                    showError("OrderDetailInfo数据解析错误");
                }
            }
        });
    }

    /**
     * epcUserId is sent along with the order number, while the user type alone picks the endpoint.
     */
    public void loadOrderDetailAdmin(String orderNo, int epcUserId) {
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("epcUserId", epcUserId);
        int userType = UserStore.getUserType2();
        String url = null;
        // The test is the reverse of loadOrderDetail's. Types 3 and 6 use the buyer admin
        // endpoint, and every other type, 5 included, uses the epc one.
        if (userType == 3 || userType == 6) {
            url = "https://mall.example/complex/company/buyer/order/orderDetailAdmin";
        } else {
            url = "https://mall.example/complex/company/epc/order/orderDetailAdmin";
        }
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onError(String error) {
                showError(error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showError(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                // As in loadOrderDetail, there is no try/catch, so exceptions from parsing or from
                // the view leave onSuccess.
                OrderDetailInfo res = JsonUtils.fromJson(result, OrderDetailInfo.class);
                if (res != null) {
                    if (res.getCode() == 1) {
                        if (view != null) {
                            view.showOrderDetail(res);
                        }
                    } else {
                        showError(res.getMsg());
                    }
                } else {
                    showError("OrderDetailInfo数据解析错误");
                }
            }
        });
    }

    /**
     * Uses request() with the order's id. Network errors are ignored, a code other than 1 shows a
     * toast, and exceptions are only printed.
     */
    public void loadReturnPrice(OrderDetailInfo.DataBean.ChildrenOrderInfoDOBean order) {
        HashMap<Object, Object> params = new HashMap<>();
        // order must be non-null, because its id is read here before any request is made.
        params.put("orderid", order.getOrderInfoId());
        HttpClient.getInstance().request("https://mall.example/wxApp/pub/orderReturn/selectOrderRefurnPrice", params, new HttpCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    OrderReturnPrice res = JsonUtils.fromJson(result, OrderReturnPrice.class);
                    if (res != null) {
                        if (res.getCode() == 1) {
                            if (view != null) {
                                view.showReturnPrice(res);
                            }
                        } else {
                            ToastUtils.show(res.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
