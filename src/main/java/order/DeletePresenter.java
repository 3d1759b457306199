/*
 * Sends order actions to the server and passes their outcome to a ConfirmCallback view.
 * cancelOrder, deleteOrder and revokeApply each build a parameter map and go through send. send
 * parses the common code and msg answer and runs a per-action Runnable only on code 1.
 * checkAfterSale parses its own, richer answer instead. Every callback path reads the view field
 * when the answer arrives, so detach() may be called while requests are still in flight, and later
 * answers are then dropped.
 */
package order;

import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.OrderAfterSale;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.v.ConfirmCallback;

import app.core.mvp.presenter.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Order actions of the order lists and the order detail: cancel and delete an order (user type 5
 * uses the epc endpoints), look up an order's after-sale application and revoke one.
 */
public class DeletePresenter implements BasePresenter {

    /**
     * Read again by each callback when its answer arrives rather than fixed at send time; after
     * detach() sets it to null, fail() and the code-1 branches do nothing.
     */
    private ConfirmCallback view;

    public DeletePresenter(ConfirmCallback view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Single error sink for unparsable bodies, non-1 codes, onError texts and IOException
     * messages; with a null view the message is swallowed.
     */
    private void fail(String msg) {
        if (view != null) {
            view.showError(msg);
        }
    }

    /** Posts params and hands a code-1 answer to onDone; other answers go to showError. */
    private void send(String url, Map<Object, Object> params, final Runnable onDone) {
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // A null parse result gets a fixed message; any code other than 1 shows the
                // server's msg unchanged.
                HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
                if (res == null) {
                    fail("数据解析错误");
                } else if (res.getCode() != 1) {
                    fail(res.getMsg());
                } else if (view != null) {
                    onDone.run();
                }
            }

            @Override
            public void onError(String error) {
                fail(error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.getMessage());
            }
        });
    }

    public void cancelOrder(final String orderNo) {
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // User type 5 picks the epc endpoint and every other type the buyer one; for example type
        // 5 posts to cancelEpcOrder and type 1 to cancelBuyerOrder.
        String url = UserStore.getUserType2() == 5 ? ApiUrls.cancelEpcOrder : ApiUrls.cancelBuyerOrder;
        send(url, params, new Runnable() {
            @Override
            public void run() {
                // orderNo comes from the argument, so each answer names its own order even when
                // several cancels are in flight.
                view.onOrderCanceled(orderNo);
            }
        });
    }

    public void deleteOrder(final String orderNo) {
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // Same type-5 switch as in cancelOrder, here between deleteEpcOrder and deleteOrder.
        String url = UserStore.getUserType2() == 5 ? ApiUrls.deleteEpcOrder : ApiUrls.deleteOrder;
        send(url, params, new Runnable() {
            @Override
            public void run() {
                view.onOrderDeleted(orderNo);
            }
        });
    }

    /**
     * An existing application goes to onAfterSaleLoaded; none (null data) to onApplyForSale.
     */
    public void checkAfterSale(final long orderId) {
        Map<Object, Object> params = new HashMap<>();
        // Sends the stored construction-side user id and the lower-case key orderid, unlike the
        // orderNo key used by cancel and delete.
        params.put("userId", UserStore.getConstructionSideUserId());
        params.put("orderid", orderId);
        HttpClient.getInstance().post(ApiUrls.getApplyReturnInfo, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // Parsed as OrderAfterSale rather than HttpResBean, so it cannot go through send:
                // the data part decides which view method runs.
                OrderAfterSale res = JsonUtils.fromJson(result, OrderAfterSale.class);
                if (res == null) {
                    fail("数据解析错误");
                } else if (res.getCode() != 1) {
                    fail(res.getMsg());
                } else if (view != null) {
                    // Code 1 with null data means no application exists yet, so the view is told
                    // it may apply for this orderId instead of getting an error.
                    if (res.getData() != null) {
                        view.onAfterSaleLoaded(res);
                    } else {
                        view.onApplyForSale(orderId);
                    }
                }
            }

            @Override
            public void onError(String error) {
                fail(error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(e.getMessage());
            }
        });
    }

    public void revokeApply(String applyforId) {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        params.put("applyforId", applyforId);
        send(ApiUrls.withdrawReturnGoods, params, new Runnable() {
            @Override
            public void run() {
                view.onApplyRevoked();
            }
        });
    }
}
