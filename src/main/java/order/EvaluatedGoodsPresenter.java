/*
 * Loads one page of already evaluated goods for the stored user and passes the data to an
 * EvaluatedGoodsView. The request carries the user id, the page number and a fixed page size of 15
 * through post. Network errors, failures, server codes other than 1 and thrown exceptions end in
 * onLoadFailed. A null parse result calls nothing.
 */
package order;

import com.dorsalix.gel.Model.HaveEvaluate;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import app.core.mvp.presenter.BasePresenter;
import app.core.mvp.view.order.EvaluatedGoodsView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EvaluatedGoodsPresenter implements BasePresenter {
    
    private EvaluatedGoodsView view;
    
    public EvaluatedGoodsPresenter(EvaluatedGoodsView view) {
        this.view = view;
    }
    
    @Override
    public void detach() {
        // Clearing the view makes later callbacks skip the view calls, since each of them checks
        // for null.
        if (view != null) {
            view = null;
        }
    }
    
    private void onLoadFailed() {
        if (view != null) {
            view.onLoadFailed();
        }
    }
    
    public void loadEvaluatedGoods(final int pageNum) {
        // Without a saved user the method returns and no callback of any kind reaches the view.
        if (!UserStore.hasSavedUser()) {
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        // The numbers go in as boxed Integers rather than strings, since this map is Map<Object,
        // Object> passed to post.
        params.put("pageNum", pageNum);
        params.put("pageSize", 15);
        HttpClient.getInstance().post("https://mall.example/wxApp/wx/evaluate/getEvaluateGoods", params, new HttpCallback() {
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
                    HaveEvaluate res = JsonUtils.fromJson(result, HaveEvaluate.class);
                    if (res != null) {
                        if (res.getCode() == 1) {
                            if (view != null) {
                                view.showEvaluatedGoods(res.getData());
                            }
                        } else {
                            // A code other than 1 gives both a toast and onLoadFailed.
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
}
