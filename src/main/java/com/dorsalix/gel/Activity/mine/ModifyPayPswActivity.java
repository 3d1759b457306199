/*
 * Changes the user's payment password after an SMS code. initView shows the stored mobile number
 * masked and keeps the full number in a field. Tapping the countdown view requests a code for that
 * number once both password fields have text, and the countdown starts when the server accepts.
 * The commit button checks the number, the code and two 6-character passwords, then
 * changePayPassword posts them. The phone number and password are each passed twice through
 * CipherUtils.encode; a reply code of 1 counts as success, and errors show as toasts.
 */
package com.dorsalix.gel.Activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Widget.CountdownView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 修改支付密码页面
 */
public class ModifyPayPswActivity extends DSBaseActivity {
    private ImageView backIcon;// 返回
    private TextView titleText;// 标题
    private EditText phoneEdit;
    private Button commitButton;
    private CountdownView countdownView;// 获取验证码
    private EditText codeEdit;
    /**
     * The full, unmasked mobile number read from UserStore in initView. The edit field shows only
     * the masked form, so both requests use this field rather than the edit text.
     */
    private String phone;
    /**
     * initView passes countdownSeconds + 60, so the countdown view is given 150.
     */
    private int countdownSeconds = 90;// 倒计时
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_modify_pay_psw);
        initView();
    }

    private void initView() {

        backIcon = findViewById(R.id.img_back);
        backIcon.setOnClickListener(this);

        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("修改支付密码");
        titleText.setVisibility(View.VISIBLE);

        countdownView = findViewById(R.id.cv_countdown);
        countdownView.setOnClickListener(this);
        // 设置总时间间隔
        countdownView.setTotalTime(countdownSeconds + 60);

        phoneEdit = findViewById(R.id.edit_phone);
        newPasswordEdit = findViewById(R.id.et_new_password);
        codeEdit = findViewById(R.id.edit_code);
        confirmPasswordEdit = findViewById(R.id.et_password_confirm);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        // 预留手机号
        phone = UserStore.loadUserData().getConstructionSideUser().getMobile();
        String maskedPhone = AppUtils.maskPhone(phone); // 手机号脱敏
        phoneEdit.setText(maskedPhone);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        // 防止重复点击
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.img_back:
                // 返回
                finish();
                break;
            case R.id.cv_countdown: {
                // The single | evaluates both isEmpty calls. The code is requested only when both
                // password fields have text; their length and match are checked later, at commit.
                if (TextUtils.isEmpty(newPasswordEdit.getText()) | TextUtils.isEmpty(confirmPasswordEdit.getText())) {
                    ToastUtils.show("请输先输入新密码与确认新密码");
                    return;
                }
                // This local copy shadows the field but holds the same full number read in
                // initView.
                String phone = this.phone;
                sendPayCode(phone);
                break;
            }
            case R.id.btn_commit: {
                // Validates the stored full number, because the phone field only displays its
                // masked value.
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }

                if (codeEdit.getText().toString().trim().length() == 0) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                // Both passwords are trimmed and must be exactly 6 characters. For example,
                // "123456" passes, while " 12345 " trims to 5 and fails. The trimmed values are
                // compared and sent, but the code is sent untrimmed.
                if (newPasswordEdit.getText().toString().trim().length() != 6) {
                    ToastUtils.show("请输入符合要求的新密码");
                    return;
                }

                if (confirmPasswordEdit.getText().toString().trim().length() != 6) {
                    ToastUtils.show("请输入符合要求的确认密码");
                    return;
                }

                if (!confirmPasswordEdit.getText().toString().trim().equals(newPasswordEdit.getText().toString().trim())) {
                    ToastUtils.show("两次密码不一致");
                    return;
                }

                changePayPassword(phone,
                        newPasswordEdit.getText().toString().trim(),
                        confirmPasswordEdit.getText().toString().trim(),
                        codeEdit.getText().toString());
                break;
            }
        }
    }

    /**
     * The phone number and new password are each encoded twice, the code goes as typed, and the
     * user id is read from UserStore at call time. On code 1 the screen shows a success toast and
     * finishes; otherwise it shows the server's message. Errors, failures and caught exceptions
     * each show their message as a toast.
     */
    private void changePayPassword(String phone2, String newPassword, String confirmPassword, String code) {
        phone2 = CipherUtils.encode(CipherUtils.encode(phone2));

        Map<Object, Object> params = new HashMap<>();
        newPassword = CipherUtils.encode(CipherUtils.encode(newPassword));
        confirmPassword = CipherUtils.encode(CipherUtils.encode(confirmPassword));
        params.put("phone", phone2);
        params.put("code", code);
        params.put("payPassword", newPassword);
        // The id comes from UserStore, not from MyApplication.userData as on the login-password
        // and phone-number screens.
        params.put("id", UserStore.getConstructionSideUserId());

        HttpClient.getInstance().post("https://api.shop.example/wxPhotovoltaic/constructionSide/user/changePayPassword", params,
                new HttpCallback() {
                    @Override
                    public void onError(String eStr) {
                        ToastUtils.show(eStr);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Response rsp, String rStr) {
                        try {
                            HttpResBean resBean = JsonUtils.fromJson(rStr, HttpResBean.class);
                            if (null != resBean) {
                                if (resBean.getCode() == 1) {
                                    ToastUtils.show("修改支付密码成功");
                                    finish();
                                } else {
                                    ToastUtils.show(resBean.getMsg());
                                }
                            } else {
                                ToastUtils.show("MODIFY_PAY_PASSWORD数据解析错误");
                            }
                        } catch (Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts only the twice-encoded phone number. The countdown starts only on a reply with code 1,
     * so it does not run when the server rejects the send or the request fails.
     */
    private void sendPayCode(String phone) {
        phone = CipherUtils.encode(CipherUtils.encode(phone));
        Map<Object, Object> params = new HashMap<>();
        params.put("phone", phone);

        HttpClient.getInstance().post("https://api.shop.example/wxPhotovoltaic/constructionSide/user/sendChangePayPasswordCode", params, new HttpCallback() {
            @Override
            public void onError(String eStr) {
                ToastUtils.show(eStr);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response rsp, String rStr) {
                try {
                    HttpResBean resBean = JsonUtils.fromJson(rStr, HttpResBean.class);
                    if (null != resBean) {
                        if (resBean.getCode() == 1) {
                            ToastUtils.show("验证码已发送");
                            countdownView.start();
                        } else {
                            ToastUtils.show(resBean.getMsg());
                        }
                    } else {
                        ToastUtils.show("UPDATE_LOGIN_PSW数据解析错误");
                    }
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            }
        });
    }
}
