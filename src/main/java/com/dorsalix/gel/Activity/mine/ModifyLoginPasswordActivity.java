/*
 * Lets a signed-in user change their login password. The confirm button runs submitPasswordChange,
 * which checks the three fields locally, passes each password twice through CipherUtils.encode and
 * posts them with the user id to the change-password endpoint. When the server answers with code
 * 1, logoutAndGoToLogin clears the stored user, posts a LoginExitEvent and opens LoginActivity, so
 * the user must sign in again. Other codes show the server's message, and network errors and
 * failures give no feedback.
 */
package com.dorsalix.gel.Activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;

import app.event.LoginExitEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人中心--修改登录密码界面
 */

public class ModifyLoginPasswordActivity extends DSBaseActivity {
    /**
     * These views are bound in onCreate, and submitPasswordChange reads them, so it depends on
     * setContentView and the lookups having run first.
     */
    private EditText      oldPasswordEdit;  // 原密码编辑框
    private EditText      newPasswordEdit;  // 新密码编辑框
    private EditText     confirmPasswordEdit;  // 确认密码编辑框
    private Button        confirmButton;    // 确认按钮
    private ImageView     closeIcon;        // 关闭按钮

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * old, empty new, empty confirm, new length, confirm length, then equality. For example,
     * "abc1234" (7 characters) in both new fields stops at the length check, so the equality check
     * is never reached.
     */
    private void submitPasswordChange() {
        String oldPassword = oldPasswordEdit.getText().toString();
        if (null == oldPassword || oldPassword.length() == 0) {
            ToastUtils.show("原始密码不能为空！");
            return;
        }

        String newPassword = newPasswordEdit.getText().toString();
        if (null == newPassword || newPassword.length() == 0) {
            ToastUtils.show("新密码不能为空！");
            return;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (null == confirmPassword || confirmPassword.length() == 0) {
            ToastUtils.show("确认密码不能为空！");
            return;
        }

        // Both bounds are inclusive, so 8 and 16 characters pass while 7 and 17 fail. Nothing is
        // trimmed, so spaces count toward the length.
        int newPswLen = newPassword.length();
        if (newPswLen < 8 || newPswLen > 16) {
            ToastUtils.show("请输入符合要求的新密码");
            return;
        }

        int confirmPswLen = confirmPassword.length();
        if (confirmPswLen < 8 || confirmPswLen > 16) {
            ToastUtils.show("请输入符合要求的确认密码");
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show("两次新密码输入不一致！");
            return;
        }

        // Each value is encoded twice with nested calls, and only these encoded strings go into
        // the request.
        String uniqueOldPsw = CipherUtils.encode(CipherUtils.encode(oldPassword));
        String uniqueNewPsw = CipherUtils.encode(CipherUtils.encode(newPassword));
        String uniqueConfirmPsw = CipherUtils.encode(CipherUtils.encode(confirmPassword));

        Map<Object, Object> params = new HashMap<>();
        params.put("oldPass", uniqueOldPsw);        // 原始密码
        params.put("newPass", uniqueNewPsw);        // 新密码
        params.put("newPassTwo",uniqueConfirmPsw);  // 确认密码
        // The user id is read from MyApplication.userData at click time. It is not cached in this
        // activity.
        params.put("userId", MyApplication.userData.getConstructionSideUser().getId());

        String url = "https://api.shop.example/wxPhotovoltaic/constructionSide/user/changePassword";
        // onError and onFailure have empty bodies, so a transport problem leaves the screen
        // unchanged with no toast.
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onError(String eStr) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response rsp, String rStr) {
                try {
                    // A null parse result shows the parse-error toast. Any exception thrown while
                    // parsing or handling the result is caught and only printed, so no toast
                    // appears in that case.
                    HttpResBean resBean = JsonUtils.fromJson(rStr, HttpResBean.class);
                    if (null != resBean) {
                        if (resBean.getCode() == 1) {           // 修改密码成功
                            logoutAndGoToLogin();
                        } else {                                // 其它错误信息
                            ToastUtils.show(resBean.getMsg());
                        }
                    } else {                                    // 数据解析失败
                        ToastUtils.show("UPDATE_LOGIN_PSW数据解析错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The stored user is cleared before the event is posted and before the login screen starts.
     * SINGLE_TOP with CLEAR_TOP reuses a LoginActivity already in the task and removes the
     * activities above it. finish() also closes this screen.
     */
    private void logoutAndGoToLogin() {
        UserStore.clearUser();

        LoginExitEvent event = new LoginExitEvent();
        EventBus.getDefault().post(event);
        Intent goHome = new Intent(this, LoginActivity.class);
        goHome.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goHome);
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor("");
        setContentView(R.layout.activity_modify_login_password);

        // 关闭返回
        closeIcon = findViewById(R.id.iv_close_icon);
        closeIcon.setOnClickListener(this);

        // 原密码输入框
        oldPasswordEdit = findViewById(R.id.edit_old_psw);
        // 新密码输入框
        newPasswordEdit = findViewById(R.id.edit_new_psw);
        // 确认密码输入框
        confirmPasswordEdit = findViewById(R.id.edit_confirm_psw);

        // 确认按钮
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Handles clicks on the close icon and the confirm button, which onCreate registers with this
     * activity as listener. Closing finishes the screen without sending anything.
     */
    @Override public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
        case R.id.iv_close_icon:
            finish();
            break;
        case R.id.btn_confirm:
            submitPasswordChange();
            break;
        default:
        }
    }
}
