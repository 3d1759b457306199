/*
 * Posts a zone id to the zone search endpoint and reports either the parsed goods or an error
 * message to a ZoneGoodView. The network callbacks may arrive after detach has cleared the view.
 * Every report therefore checks the view for null first, and answers that arrive late are dropped.
 */
package app.shop.ui.presenter;

import com.dorsalix.gel.Model.ZoneGoodInfo;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.ZoneGoodView;

import app.core.mvp.presenter.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the goods of one zone (solr zone search) for ZoneGoodsFragment.
 */
public class ZoneGoodPresenter implements BasePresenter {

    private ZoneGoodView view;

    public ZoneGoodPresenter(ZoneGoodView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Every failure path ends here, and it does nothing once the presenter is detached.
     */
    private void showError(String error) {
        if (view != null) {
            view.onGoodsLoadFailed(error);
        }
    }

    public void loadGoods(String zoneId) {
        Map<Object, Object> params = new HashMap<>();
        params.put("zoneid", zoneId);
        HttpClient.getInstance().post(ApiUrls.pageSearchZoneJson, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                ZoneGoodInfo info = JsonUtils.fromJson(result, ZoneGoodInfo.class);
                // There are three outcomes: text that does not parse, a server code other than 1
                // (its msg is shown), or success, where info.getData() is passed on.
                if (info == null) {
                    showError("ZoneGoodInfo数据解析错误");
                } else if (info.getCode() != 1) {
                    showError(info.getMsg());
                } else if (view != null) {
                    view.onGoodsLoaded(info.getData());
                }
            }

            @Override
            public void onError(String error) {
                showError(error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // This is a transport failure with no answer at all, and the exception's message
                // becomes the error text.
                showError(e.getMessage());
            }
        });
    }
}
