/*
 * Changes the user's mobile number after SMS verification. The get-code view checks the typed new
 * number, posts it with the user id to request a code and starts a SendCodeTimer on that view. The
 * commit button checks that a code is entered and that the new number is valid.
 * submitNewPhoneNumber then posts the current and new numbers, each passed twice through
 * CipherUtils.encode, with the code and user id. A reply with code 1 closes the screen, other
 * codes show the server message, and network errors give no feedback.
 */
package com.dorsalix.gel.Activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.SendCodeTimer;
import com.dorsalix.gel.Tools.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 个人中心---修改手机号页面
 */
public class ModifyPhoneNumberActivity extends DSBaseActivity {
    private ImageView backIcon;
    private TextView titleText;
    private EditText phoneEdit;
    private EditText newPhoneEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private Button commitButton;
    /**
     * Set when the get-code view is clicked. Commit does not read it, so the number submitted is
     * whatever is in the field at commit time.
     */
    private String newPhone;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_number);
        initView();
    }

    private void initView() {

        backIcon = findViewById(R.id.img_back);
        backIcon.setOnClickListener(this);

        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("修改手机号");
        titleText.setVisibility(View.VISIBLE);

        getCodeText = findViewById(R.id.tv_btn_get_code);
        getCodeText.setOnClickListener(this);

        phoneEdit = findViewById(R.id.edit_phone);
        newPhoneEdit = findViewById(R.id.et_new_phone);
        codeEdit = findViewById(R.id.edit_code);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
    }

    @Override public void onViewClick(View v) {
        super.onViewClick(v);

        // 防止重复点击
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
        case R.id.img_back:
            finish();
            break;
        case R.id.btn_commit:
            // The code is checked before the number. With an empty code and an invalid number,
            // only the code toast appears.
            if (codeEdit.getText().toString().trim().length() == 0) {
                ToastUtils.show("请输入验证码");
                return;
            }

            // The number is trimmed only for this check. submitNewPhoneNumber encodes the
            // untrimmed text, so surrounding spaces are sent to the server.
            if (!AppUtils.isPhoneNumber(newPhoneEdit.getText().toString().trim())) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }

            // submitNewPhoneNumber re-reads both fields itself rather than taking the values checked
            // above.
            submitNewPhoneNumber();
            break;
        case R.id.tv_btn_get_code:
            // Not trimmed, so any spaces are passed to isPhoneNumber and, if it accepts the value,
            // on to sendCode.
            newPhone = newPhoneEdit.getText().toString();
            if (!AppUtils.isPhoneNumber(newPhone)) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }

            // sendCode returns without waiting for the reply, so the timer below starts even when
            // the send later fails.
            sendCode(newPhone);

            // 倒计时
            SendCodeTimer sendCodeTimer = new SendCodeTimer(getCodeText, 120 * 1000, 1000);
            sendCodeTimer.start();
            break;
        default:
        }
    }

    /**
     * The current number comes from MyApplication.userData and the new one from the field at
     * submit time. Only these two are encoded; the code and user id are sent as read.
     */
    private void submitNewPhoneNumber() {
        Map<Object, Object> params = new HashMap<>();
        String phone = CipherUtils.encode(CipherUtils.encode(MyApplication.userData.getConstructionSideUser().getMobile()));
        String phoneOne = CipherUtils.encode(CipherUtils.encode(newPhoneEdit.getText().toString()));

        params.put("telephone", phone);
        params.put("code", codeEdit.getText().toString());
        params.put("telephoneOne", phoneOne);
        params.put("userId", MyApplication.userData.getConstructionSideUser().getId());

        String url = "https://api.shop.example/wxApp/pub/updateTelphone";
        HttpClient.getInstance().post(url, params,
                new HttpCallback() {
                    @Override
                    public void onError(String eStr) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onSuccess(Response rsp, String rStr) {
                        try {
                            // A null parse result shows a toast. Exceptions are only printed, so
                            // the user sees nothing in that case.
                            HttpResBean resBean = JsonUtils.fromJson(rStr, HttpResBean.class);
                            if (null != resBean) {
                                if (resBean.getCode() == 1) {
                                    ToastUtils.show("修改手机号成功");
                                    finish();
                                } else {
                                    ToastUtils.show(resBean.getMsg());
                                }
                            } else {
                                ToastUtils.show("MODIFY_PHONE_NEMBER数据解析错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the new number in plain form with the user id. Unlike submitNewPhoneNumber, no encrypt pass
     * is applied here.
     */
    private void sendCode(String phone) {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", MyApplication.userData.getConstructionSideUser().getId());
        params.put("telephone", phone);

        String url = "https://api.shop.example/wxApp/pub/sendMessageByTelPhone";
        HttpClient.getInstance().post(url, params,
                new HttpCallback() {
                    @Override
                    public void onError(String eStr) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onSuccess(Response rsp, String rStr) {
                        try {
                            HttpResBean resBean = JsonUtils.fromJson(rStr, HttpResBean.class);
                            if (null != resBean) {
                                if (resBean.getCode() == 1) {
                                    ToastUtils.show("验证码已发送");
                                } else {
                                    ToastUtils.show(resBean.getMsg());
                                }
                            } else {
                                ToastUtils.show("SEND_MODIFY_PHONE_CODE数据解析错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
