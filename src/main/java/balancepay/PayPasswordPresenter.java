/*
 * Asks the server whether the signed-in user has a pay password and reports the answer to a
 * PasswordCheckListener. checkPayPassword sends a request only when UserStore has a saved user.
 * The callback parses the reply into CheckPayPasswordInfo. A code of 1 with data "1" tells the
 * view true, sets the flag on MyApplication.userData and saves that object through UserStore.
 * Errors, network failures, other codes, a null parse result and thrown exceptions all end in
 * showError, which does nothing once detach has cleared the view.
 */
package balancepay;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Model.CheckPayPasswordInfo;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.PasswordCheckListener;

import app.core.mvp.presenter.BasePresenter;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PayPasswordPresenter implements BasePresenter {

    private PasswordCheckListener view;

    public PayPasswordPresenter(PasswordCheckListener view) {
        this.view = view;
    }

    @Override
    public void detach() {
        // Clearing the reference makes replies that arrive later skip each view call, because
        // every one of them checks for null first.
        view = null;
    }

    private void showError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    public void checkPayPassword() {
        // Without a saved user the method returns with no request and no callback, so the view
        // hears nothing.
        if (!UserStore.hasSavedUser()) {
            return;
        }
        // The map stays empty, so no user fields go into the request body.
        HashMap<Object, Object> params = new HashMap<>();
        HttpClient.getInstance().post("https://mall.example/wxPhotovoltaic/constructionSide/user/validatePayPassword", params, new HttpCallback() {
            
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
                    CheckPayPasswordInfo infoBean = JsonUtils.fromJson(result, CheckPayPasswordInfo.class);
                    if (infoBean != null) {
                        if (infoBean.getCode() == 1) {
                            // All success handling, including saving the flag, sits inside this
                            // check, so a reply that arrives after detach changes no stored data.
                            if (view != null) {
                                // Only the exact string "1" counts as present; any other value,
                                // null included, reports false and leaves the stored flag as it
                                // was.
                                if ("1".equals(infoBean.isData())) {
                                    view.onPayPswChecked(true);
                                    // The flag is changed in memory and then saved, which keeps
                                    // the copy held by UserStore in step with
                                    // MyApplication.userData.
                                    MyApplication.userData.getConstructionSideUser().isPayPswExist = true;
                                    UserStore.saveUserData(MyApplication.userData);
                                } else {
                                    view.onPayPswChecked(false);
                                }
                            }
                        } else {
                            showError(infoBean.getMsg());
                        }
                    } else {
                        showError("checkPayPasswordExist数据解析失败");
                    }
                } catch (Exception e) {
                    // Exceptions from parsing, from the view or from saving all end up here as an
                    // error message.
                    showError(e.getMessage());
                }
            }
        });
    }
}
