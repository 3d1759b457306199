/*
 * Submits goods evaluations and uploads after-sale images, reporting results to an AfterSaleView.
 * submitEvaluation posts a map built by the caller, as given. uploadImage adds the stored user id
 * and sends a file path through uploadFile. Upload problems go to onUploadFailed through
 * showUploadError, and evaluation errors to showError. Both helpers do nothing once detach has
 * cleared the view.
 */
package order;

import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.Imgs;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import app.core.mvp.presenter.BasePresenter;
import app.core.mvp.view.order.AfterSaleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AfterSalePresenter implements BasePresenter {

    private AfterSaleView view;

    public AfterSalePresenter(AfterSaleView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        if (view != null) {
            view = null;
        }
    }

    private void showUploadError(String error) {
        if (view != null) {
            view.onUploadFailed(error);
        }
    }

    private void showError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    /**
     * Nothing is added to or checked in the caller's params before posting.
     */
    public void submitEvaluation(Map<Object, Object> params) {
        HttpClient.getInstance().post("https://mall.example/wxApp/wx/evaluate/saveEvaluateGoods", params, new HttpCallback() {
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
                    HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
                    if (res != null) {
                        if (res.getCode() == 1) {
                            if (view != null) {
                                view.onEvaluationSubmitted(res);
                            }
                        } else {
                            // A code other than 1 is only shown as a toast. The view gets no error
                            // callback, and a null parse result or a thrown exception produces
                            // nothing at all.
                            ToastUtils.show(res.getMsg());
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The lock covers only building params and starting the upload; the callback methods are not
     * synchronized.
     */
    public synchronized void uploadImage(String fileUrl) {
        // Without a saved user the call returns with no callback, so the view sees neither success
        // nor failure.
        if (!UserStore.hasSavedUser()) {
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().uploadFile("https://mall.example/wxApp/pub/orderReturn/uploadAfterSaleImg", params, fileUrl, new HttpCallback() {
            @Override
            public void onError(String error) {
                showUploadError(error);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showUploadError(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Imgs res = JsonUtils.fromJson(result, Imgs.class);
                    // A null result and a code other than 1 share one branch, so both report the
                    // same fixed text instead of the server's message.
                    if (res != null && res.getCode() == 1) {
                        if (view != null) {
                            view.onImagesUploaded(res.getData());
                        }
                    } else {
                        showUploadError("uploadImg数据解析错误");
                    }
                } catch (Exception e) {
                    // Exceptions here are printed only; onUploadFailed is not called for them.
                    e.printStackTrace();
                }
            }
        });
    }
}
