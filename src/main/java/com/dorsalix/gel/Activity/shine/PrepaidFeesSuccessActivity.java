/*
 * Shows a payment success screen for a site application passed under SITE_DATA_KEY. initData reads
 * that application and posts its id to load the related deposit contract; a successful response
 * fills the amount, order number, payment time, payment method and payee. The loaded contract is
 * kept so the return button can pass it to SignPayContractActivity under the "sign_data" key, and
 * any CloseEvent on the bus closes the screen.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.DepositContractBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import app.event.CloseEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrepaidFeesSuccessActivity extends DSBaseActivity {

    public static final String SITE_DATA_KEY = "arg_site_data";

    private ImageView backButton;
    private TextView titleText;
    private AppCompatTextView orderNumberText;
    private AppCompatTextView orderTimeText;
    private AppCompatTextView paymentText;
    private AppCompatTextView payeeText;
    private AppCompatButton returnButton;
    /**
     * Read from the intent; its id is sent as the reservationId, so it must be present before
     * loadDepositContract runs.
     */
    private SiteApplicationBean.DataBean siteData;
    private AppCompatTextView paymentAmountText;
    /**
     * Set only by a successful response; until then it is null, and the return button passes that
     * null on.
     */
    private DepositContractBean.DataBean.EmallDepositContractBean depositContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_fees_success);
        // Paired with the EventBus call in onDestroy so CloseEvent can close this screen.
        EventBus.getDefault().register(this);
        setStatusBarColor("");
        // initView runs before initData so the text views exist before the request callback writes
        // to them.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadDepositContract() {
        Map<Object, Object> map = new HashMap<>();
        map.put("reservationId", siteData.getId());
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/pub/contract/depositContractByReservationId", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String content) {
                DepositContractBean depositContractBean = JsonUtils.fromJson(content, DepositContractBean.class);
                // Code 1 means success; any other code shows the server message as a toast and
                // leaves the fields at their layout defaults.
                if (depositContractBean.getCode() == 1) {
                    depositContract = depositContractBean.getData().getEmallDepositContract();
                    DepositContractBean.DataBean.EmallPhotovoltaicSecurityDepositBean depositBean = depositContractBean.getData().getEmallPhotovoltaicSecurityDeposit();
                    // The amount is the earnest money with a yuan suffix, e.g. 500 shows "500元".
                    paymentAmountText.setText(depositContract.getEarnestMoney() + "元");
                    orderNumberText.setText(depositBean.getPaymentOrderNo());
                    orderTimeText.setText(depositBean.getPaymentTime());
                    // Only method 20 gets a label; any other value leaves the payment text
                    // unchanged.
                    if (depositBean.getPaymentMethod() == 20) {
                        paymentText.setText("微信支付");
                    }
                    payeeText.setText("示例商城");
                } else {
                    ToastUtils.show(depositContractBean.getMsg());
                }
            }

            @Override
            public void onError(String content) {
                // The server's error content is shown as it is.
                ToastUtils.show(content);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures show the exception message as a toast.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void initData() {
        siteData = (SiteApplicationBean.DataBean) getIntent().getSerializableExtra(SITE_DATA_KEY);
        loadDepositContract();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent finishEvent) {
        finish();
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        orderNumberText = findViewById(R.id.tv_order_number);
        orderTimeText = findViewById(R.id.tv_order_time);
        paymentText = findViewById(R.id.tv_payment);
        payeeText = findViewById(R.id.tv_payee);
        returnButton = findViewById(R.id.bt_back);
        backButton.setOnClickListener(v -> {
            finish();
        });
        paymentAmountText = findViewById(R.id.tv_payment_amount);
        // Opening the sign screen does not finish this one; it stays until the back button or a
        // CloseEvent closes it.
        returnButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SignPayContractActivity.class);
            intent.putExtra("sign_data", depositContract);
            startActivity(intent);
        });
    }

}
