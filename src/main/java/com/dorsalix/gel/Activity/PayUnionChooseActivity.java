/*
 * Receives the server's payment data as a Serializable extra. On the WeChat button, it copies the
 * prepay fields into a PayReq and sends it through the WeChat SDK. The result comes back as a
 * WxPaySuccess event over EventBus, so the screen registers in onCreate and unregisters in
 * onDestroy. On that event it opens PaySuccessActivity, labelled as a union payment, and closes.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsalix.gel.Activity.pay.PaySuccessActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.PaySuccessDataBean;
import com.dorsalix.gel.Model.WxPaySuccess;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppConfig;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Union payment: the balance did not cover the order, and the server's answer ("pay_info") holds
 * the WeChat prepay fields for the rest.
 */
public class PayUnionChooseActivity extends DSBaseActivity {
    private PaySuccessDataBean.DataBean payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_union_choose);
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_main_title)).setText("联合支付");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_wechat_pay).setOnClickListener(this);
        payInfo = (PaySuccessDataBean.DataBean) getIntent().getSerializableExtra("pay_info");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.btn_wechat_pay) {
            // Without WeChat installed the request is never built, and the user sees only a toast.
            if (!AppUtils.isWeChatInstalled()) {
                ToastUtils.show("您未安装微信");
                return;
            }
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
            // Each field is copied unchanged from the server's answer, and extData is the app's
            // fixed AppConfig value.
            PayReq payReq = new PayReq();
            payReq.appId = payInfo.getAppId();
            payReq.partnerId = payInfo.getPartnerId();
            payReq.prepayId = payInfo.getPrepayId();
            payReq.packageValue = payInfo.getWxPackage();
            payReq.nonceStr = payInfo.getNonceStr();
            payReq.timeStamp = payInfo.getTimestamp();
            payReq.sign = payInfo.getSign();
            payReq.extData = AppConfig.EXT_DATA;
            wxapi.sendReq(payReq);
        }
    }

    /**
     * Delivered on the main thread so the activity can be started and finished directly. It fires
     * only while this screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPaySuccess pay) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("arg_pay_enum", "联合支付");
        startActivity(intent);
        finish();
    }
}
