/*
 * Fetches one section of home page content and passes it to the HomeView method that matches the
 * requested parent id. loadActivityGoods posts the id as a form field. On success the parsed
 * HomeDataBean's data goes to at most one view method, chosen by the same id captured in the
 * callback. Server codes other than 1, a null parse result and exceptions all go to showError,
 * which is skipped after detach.
 */
package home;

import com.dorsalix.gel.Model.HomeDataBean;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;

import app.core.mvp.presenter.BasePresenter;
import app.core.mvp.view.home.HomeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeActivityPresenter implements BasePresenter {

    private HomeView view;

    public HomeActivityPresenter(HomeView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    private void showError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    /**
     * parentId is final so the callback can read it and route the reply without the server echoing
     * the id back.
     */
    public void loadActivityGoods(final int parentId) {
        Map params = new HashMap<>();
        params.put("parentid", parentId);
        // The id travels as a form field through postForm rather than through post.
        HttpClient.getInstance().postForm("https://mall.example/wxApp/visitor/home/listActivityOptimize", params, new HttpCallback() {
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
                try {
                    HomeDataBean res = JsonUtils.fromJson(result, HomeDataBean.class);
                    if (res != null) {
                        if (res.getCode() == 1) {
                            if (view != null) {
                                // The parent id selects which section of the home page receives the data
                                if (parentId == 76) {
                                    view.showZoneBanners(res.getData());
                                } else if (parentId == 77) {
                                    view.showTehuiGoods(res.getData());
                                } else if (parentId == 74) {
                                    view.setGoodList(res.getData());
                                } else if (parentId == 78) {
                                    view.showActivityImage(res.getData());
                                } else if(parentId == 98){
                                    view.showStoreList(res.getData());
                                }
                            }
                        } else {
                            showError(res.getMsg());
                        }
                    } else {
                        showError("HomeActivityGoodInfo数据解析错误");
                    }
                } catch (Exception e) {
                    // The stack trace is printed and the message is also shown, so an exception
                    // thrown inside a view method is reported as an error too.
                    e.printStackTrace();
                    showError(e.getMessage());
                }
            }
        });
    }
}
