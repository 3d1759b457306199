/*
 * Receives the result WeChat delivers after a payment, through the SDK's handleIntent in both
 * onCreate and onNewIntent. Only a pay-type response is acted on: success posts a WxPaySuccess
 * event on the default EventBus for whoever subscribes, and cancel and failure show a toast. The
 * activity finishes after any response.
 */
package com.dorsalix.gel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsalix.gel.Model.WxPaySuccess;
import com.dorsalix.gel.Tools.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay result entry ({package}.wxapi.WXPayEntryActivity, as the SDK expects). WeChat's
 * "paid" answer is posted as WxPaySuccess; any other answer is shown and nothing is posted.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent instead of the one the activity was
        // created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WxPaySuccess());
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // The toast texts say the payment was cancelled or that it failed.
                ToastUtils.show("支付取消");
            } else {
                ToastUtils.show("支付失败");
            }
        }
        finish();
    }
}
