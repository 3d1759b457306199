/*
 * Loads the data of an after-sale return shipment and submits its tracking details, posting every
 * request through one private send helper. send parses the JSON into the requested class. Only
 * while a view is still attached and parsing succeeded does it hand the result to a per-call
 * callback that updates the view; error callbacks and parse failures all end in showError. detach
 * clears the view so answers that arrive later are dropped.
 */
package order;

import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.Logistics;
import com.dorsalix.gel.Model.ReturnsGoods;
import com.dorsalix.gel.Model.StoreData;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.v.OrderDetailView;

import app.core.mvp.presenter.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The return shipment of an after-sale application: the application's return record, the store's
 * return address, the carriers to choose from, and sending the carrier and tracking number.
 */
public class AfterSalePresenter2 implements BasePresenter {

    private OrderDetailView view;

    public AfterSalePresenter2(OrderDetailView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    /** Posts params; a parsed answer goes to onParsed, anything else to showError. */
    private <T> void send(String url, Map<Object, Object> params, final Class<T> type, final Parsed<T> onParsed) {
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // Parsing happens before the view check, and a null result is treated as a parse
                // failure.
                T res = JsonUtils.fromJson(result, type);
                // Because this check comes before onParsed, the callbacks passed to send can use
                // view without a null check.
                if (view == null) {
                    return;
                }
                if (res == null) {
                    view.showError("数据解析错误");
                } else {
                    onParsed.on(res);
                }
            }

            @Override
            public void onError(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (view != null) {
                    view.showError(e.getMessage());
                }
            }
        });
    }

    private interface Parsed<T> {
        void on(T res);
    }

    /** The return record of the application (carrier and number already sent, store id). */
    public void query(String applyforId) {
        Map<Object, Object> params = new HashMap<>();
        // The user id comes from UserStore, so it reflects whoever is stored at call time.
        params.put("userId", UserStore.getConstructionSideUserId());
        params.put("applyforId", applyforId);
        send(ApiUrls.getReturnInfo, params, ReturnsGoods.class, res -> view.showReturnsGoods(res));
    }

    /** The store's return contact and address. */
    public void queryStore(String storeId) {
        Map<Object, Object> params = new HashMap<>();
        // The key is spelled storeid here, unlike the camel-case keys of the other requests.
        params.put("storeid", storeId);
        send(ApiUrls.getStoreDateInfo, params, StoreData.class, res -> view.showStoreData(res));
    }

    public void getLogisticsCompanies() {
        // This request sends an empty parameter map.
        send(ApiUrls.getLogisticsCompanies, new HashMap<>(), Logistics.class, res -> view.showLogistics(res));
    }

    /** Sends the carrier and tracking number; success ends in onRefresh. */
    public void commitLogistics(Map<Object, Object> params) {
        send(ApiUrls.getLogisticsInformation, params, HttpResBean.class, res -> {
            // A parsed answer counts as success only with code 1; any other code shows the
            // server's message.
            if (res.getCode() == 1) {
                view.onRefresh();
            } else {
                view.showError(res.getMsg());
            }
        });
    }
}
