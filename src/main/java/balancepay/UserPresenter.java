/*
 * Loads the parent user's profile and logs the user out, reporting to a ViewClickListener.
 * loadUserInfo stores the fetched profile on MyApplication.userData and saves it through
 * UserStore. It then routes to onAccountUnavailable or onUserInfoLoaded according to the account's
 * use state. logout reads that same parent user info to build its request, so a profile must
 * already be loaded or restored. A successful logout clears UserStore and tells the view.
 */
package balancepay;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.UserDetailInfo;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.ViewClickListener;

import app.core.mvp.presenter.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UserPresenter implements BasePresenter {

    private ViewClickListener view;

    public UserPresenter(ViewClickListener view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Maps errors onto the view's showMessage and returns quietly after detach.
     */
    private void showError(String error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    public void loadUserInfo() {
        HashMap<Object, Object> params = new HashMap<>();
        // Without a saved user nothing is sent and the view receives no callback.
        if (!UserStore.hasSavedUser()) {
            return;
        }
        HttpClient.getInstance().post("https://mall.example/wxApp/pub/userinfo", params, new HttpCallback() {
            // Errors and network failures are dropped here, so the view gets no signal when
            // loading fails.
            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, String result) {
                // Exceptions from parsing, from a null data object or from the view are swallowed
                // by the catch below, and the view is not called.
                try {
                    UserDetailInfo res = JsonUtils.fromJson(result, UserDetailInfo.class);

                    if (res != null) {
                        if (res.getCode() == 1) {

                            // The profile is saved before the state check, so an unavailable
                            // account's data is still kept in memory and in UserStore.
                            MyApplication.userData.setParentUserInfo(res.getData());
                            UserStore.saveUserData(MyApplication.userData);
                            // Only a use state of exactly 4 reaches onUserInfoLoaded; any other
                            // value, such as 3 or 5, goes to onAccountUnavailable.
                            if(res.getData().getUserUseState() != 4){
                                view.onAccountUnavailable();
                            } else {
                                if (view != null) {
                                    view.onUserInfoLoaded();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Needs MyApplication.userData and its parent user info to be set already, or building the
     * params throws before any request is sent.
     */
    public void logout() {
        Map<Object, Object> params = new HashMap<>();
        // Both fields come from the parent user info, so a null profile throws here before the
        // request starts.
        params.put("userid", MyApplication.userData.getParentUserInfo().getUserid());
        params.put("username", MyApplication.userData.getParentUserInfo().getUsername());
        HttpClient.getInstance().post("https://mall.example/wxApp/visitor/loginOut", params, new HttpCallback() {
            @Override
            public void onError(String error) {
                // Each outcome calls showError, so the view's showMessage runs on errors and
                // failures as well as on success.
                showError("");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showError("");
            }

            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // This call comes before parsing, so the view gets showMessage even when the
                    // reply turns out to be a success.
                    showError("");
                    HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
                    if (res != null) {
                        // Only code 1 clears the stored user and notifies the view. Other codes
                        // show the server message as a toast and leave the user stored.
                        if (res.getCode() == 1) {
                            //------------清除用户信息---------------//
                            UserStore.clearUser();
                            ToastUtils.show("退出登录成功");
                            if (view != null) {
                                view.onLogoutSuccess();
                            }
                        } else {
                            ToastUtils.show(res.getMsg());
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
