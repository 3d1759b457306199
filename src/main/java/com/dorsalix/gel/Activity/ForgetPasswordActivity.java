/*
 * Holds four inputs and routes three buttons through onViewClick. Sending a code and submitting
 * the reset both start from the same phone check. Both then go through one shared post helper,
 * which shows a loading dialog and the server's message. Only the reset closes the screen on
 * success, so after a code is sent the user stays on the screen to type it.
 */
package com.dorsalix.gel.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Resets a forgotten login password: a code is sent to the phone, then the phone, the code and the
 * new password (twice) are posted.
 */
public class ForgetPasswordActivity extends DSBaseActivity {
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("");
        setContentView(R.layout.activity_forget_password);
        phoneEdit = findViewById(R.id.edit_phone);
        codeEdit = findViewById(R.id.edit_code);
        newPasswordEdit = findViewById(R.id.et_new_password);
        confirmPasswordEdit = findViewById(R.id.et_password_confirm);
        ((TextView) findViewById(R.id.tv_main_title)).setText(R.string.forget_password);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.btn_commit:
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the trimmed phone, or null after a toast when AppUtils.isPhoneNumber rejects it;
     * both callers stop on null.
     */
    private String checkedPhone() {
        String phone = phoneEdit.getText().toString().trim();
        if (!AppUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", phone);
        // Passing false keeps the screen open whatever the answer, so the code can be entered
        // next.
        post(ApiUrls.sendForgetPasswordMessage, params, false);
    }

    private void resetPassword() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = codeEdit.getText().toString().trim();
        String password = newPasswordEdit.getText().toString();
        String confirm = confirmPasswordEdit.getText().toString();
        // The remaining checks stop at the first failure, in this order: a non-empty code, the
        // length, then the match. Each failure shows a toast naming the problem.
        if (code.length() == 0) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // The bounds are inclusive and the password is not trimmed, so spaces count. A 7-character
        // password is rejected, 8 and 16 are accepted, and 17 is rejected.
        if (password.length() < 8 || password.length() > 16) {
            ToastUtils.show("请输入8-16位密码");
            return;
        }
        if (!password.equals(confirm)) {
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("code", code);
        // Both copies are sent, and each is passed through CipherUtils.encode twice, so only
        // encoded values go into the params.
        params.put("newPass", CipherUtils.encode(CipherUtils.encode(password)));
        params.put("newPassTwo", CipherUtils.encode(CipherUtils.encode(confirm)));
        post(ApiUrls.updatePassword, params, true);
    }

    /**
     * Shows the server's message; a successful reset closes the screen.
     */
    private void post(String url, Map<String, Object> params, boolean finishOnSuccess) {
        // Every callback dismisses the dialog first, so it closes on success, on a server error
        // and on a transport failure alike.
        loadingDialog.show();
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                HttpResBean resBean = JsonUtils.fromJson(result, HttpResBean.class);
                // An answer that does not parse ends the call without any message.
                if (resBean == null) {
                    return;
                }
                ToastUtils.show(resBean.getMsg());
                // Code 1 marks success. A failed reset leaves the screen open with the server's
                // message shown.
                if (resBean.getCode() == 1 && finishOnSuccess) {
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
