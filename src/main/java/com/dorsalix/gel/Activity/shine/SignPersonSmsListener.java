/*
 * Drives the owner's SMS verification dialog for the signing screen. onSendCode asks the server to
 * text a code to the owner's phone taken from the contract data. onVerify passes the entered code
 * to one of two checks on the activity, chosen by contract status. It reads and calls the
 * activity's package-visible members directly, so contractData must be loaded before the send
 * button is used.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.SmsVerifyDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * The owner's (甲方) SMS dialog of SignPersonActivity: asks the server to send the owner a code,
 * then hands the entered code to the screen's check for the contract's status.
 */
class SignPersonSmsListener implements SmsVerifyDialog.DialogListener {
    final SignPersonActivity activity;

    SignPersonSmsListener(SignPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendCode() {
        Map<Object, Object> params = new HashMap<>();
        // The phone number goes through CipherUtils.encode twice, and the server receives the
        // doubly encoded value under telephone.
        params.put("telephone", CipherUtils.encode(CipherUtils.encode(activity.contractData.getOwnerIphone())));
        HttpClient.getInstance().postForm("https://api.example/wxPhotovoltaic/company/buyer/contract/sendMessageByContract", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                // Code 1 confirms the send; any other code shows the server's message instead.
                if (bean.getCode() == 1) {
                    ToastUtils.show("验证码已发送，请注意查收!");
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }

    @Override
    public void onVerify(BaseDialog dialog, String phone, String code) {
        // Status 10/5 (first contract): owner check, then the company (丙方) check unless it is
        // "10". Other statuses sign the O&M contract after the owner check.
        if ("10".equals(activity.contractType) || "5".equals(activity.contractType)) {
            activity.verifyIdentityAndSend(phone, code, dialog);
        } else {
            activity.verifySignerCode(phone, code, dialog);
        }
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
    }
}
