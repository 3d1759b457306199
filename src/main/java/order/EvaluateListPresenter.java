/*
 * Loads one page of goods from the evaluation list endpoint for the stored user, with
 * evaluateStatus fixed at 2 and a page size of 15. The parsed data goes to an EvaluateListView.
 * Network errors, failures, server codes other than 1 and thrown exceptions end in onLoadFailed. A
 * null parse result calls nothing.
 */
package order;

import com.dorsalix.gel.Model.Evaluation;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import app.core.mvp.presenter.BasePresenter;
import app.core.mvp.view.order.EvaluateListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EvaluateListPresenter implements BasePresenter {
    private EvaluateListView view;

    public EvaluateListPresenter(EvaluateListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        if (view != null) {
            view = null;
        }
    }

    private void onLoadFailed() {
        if (view != null) {
            view.onLoadFailed();
        }
    }

    public void loadEvaluateList(final int pageNum) {
        // Without a saved user no request is sent and neither showEvaluateList nor onLoadFailed
        // runs.
        if (!UserStore.hasSavedUser()) {
            return;
        }
        // Every value is a string because postParams takes a Map<String, String>, so the numbers
        // pass through String.valueOf.
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        params.put("evaluateStatus", String.valueOf(2));
        // pageNum is sent as given, with no range check; the caller decides where numbering
        // starts.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(15));
        HttpClient.getInstance().postParams("https://mall.example/wxApp/wx/evaluate/getOrderGoods", params, new HttpCallback() {
            @Override
            public void onError(String error) {
                onLoadFailed();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    log("vvvv", result);
                    Evaluation res = JsonUtils.fromJson(result, Evaluation.class);
                    if (res != null) {
                        if (res.getCode() == 1) {
                            if (view != null) {
                                view.showEvaluateList(res.getData());
                            }
                        } else {
                            // The server message appears as a toast and onLoadFailed also fires,
                            // so the view gets both.
                            ToastUtils.show(res.getMsg());
                            onLoadFailed();
                        }
                    }
                } catch (Exception e) {
                    onLoadFailed();
                }
            }
        });
    }

    public static void log(String tag, String message) {
    }
}
