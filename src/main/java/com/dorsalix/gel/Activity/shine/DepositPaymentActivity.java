/*
 * Shows a payment QR code for a reservation's deposit and polls the server until the payment is
 * reported done, then opens PrepaidFeesSuccessActivity and finishes. initData reads the site data,
 * requests the code once, and starts a Handler loop that calls checkPaymentStatus every second.
 * requestPaymentCode sets outTradeNo from the response, and until then each poll returns without a
 * request. The refresh text requests a new code, replacing the image and the order number the poll
 * uses, and onDestroy clears the Handler so the loop stops with the screen.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.DepositPaymentBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DepositPaymentActivity extends DSBaseActivity {

    /**
     * Same key string as DepositContractActivity uses; it also carries the site data on to the
     * success screen.
     */
    public static final String SITE_DATA_KEY = "arg_site_data";
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private LinearLayoutCompat depositContainer;
    private AppCompatTextView depositAmountView;
    private AppCompatImageView qrImageView;
    private AppCompatTextView refreshView;

    private SiteApplicationBean.DataBean siteData;
    /**
     * Order number of the current QR code; null until the first code request succeeds, and
     * overwritten by each refresh.
     */
    private String outTradeNo;
    /**
     * Created in initData during onCreate, so the poll runnable runs on the main looper.
     */
    private Handler handler;

    /**
     * Posts the order number as a form and, on a code of 1, stops the poll and moves to the
     * success screen. Network failures and error responses are ignored, so the next one-second
     * tick simply asks again.
     */
    private void checkPaymentStatus() {

        // Ticks that run before requestPaymentCode has stored an order number make no request.
        if (outTradeNo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        HttpClient.getInstance().postForm("https://shop.example/complex/visitor/wxpay/check"
                , params
                , new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String body) {
                        // Any code other than 1 leaves the poll running for the next tick.
                        HttpResBean bean = JsonUtils.fromJson(body, HttpResBean.class);
                        // Checks already sent when the first paid answer came keep answering after
                        // the poll is stopped; only the first one leaves for the success screen.
                        if (bean.getCode() == 1 && !isFinishing()) {
                            // Stops polling before leaving.
                            handler.removeCallbacksAndMessages(null);
                            Intent intent = new Intent(DepositPaymentActivity.this, PrepaidFeesSuccessActivity.class);
                            intent.putExtra(SITE_DATA_KEY, siteData);
                            startActivity(intent);
                            // finish leads to onDestroy, which clears the Handler again; removing
                            // with a null token is harmless when nothing is queued.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }


    /**
     * Sends the reservation fields as JSON; on code 1 it shows the QR image, stores the order
     * number for polling and shows the amount. Any other code only dismisses the dialog, so the
     * previous image and order number stay in use.
     */
    private void requestPaymentCode() {
        Map<Object, Object> params = new HashMap<>();
        params.put("actualName", siteData.getActualName());
        params.put("farmerUserPhone", siteData.getPhone());
        params.put("projectId", siteData.getProjectId());
        params.put("projectName", siteData.getProjcetName());
        params.put("projectNo", siteData.getProjectNo());
        params.put("reservationId", siteData.getId());
        params.put("reservationNo", siteData.getApplyNo());
        params.put("userName", siteData.getUserName());

        loadingDialog.show();
        HttpClient.getInstance()
                .postJson("https://shop.example/complex/company/epc/securityDeposit/paySecurityDeposit"
                        , params
                        , new HttpCallback() {
                            @Override
                            public void onSuccess(Response response, String body) {

                                loadingDialog.dismiss();
                                DepositPaymentBean bean = JsonUtils.fromJson(body, DepositPaymentBean.class);
                                if (bean.getCode() == 1) {
                                    String data = bean.getData();
                                    // The Base64 image follows the first comma
                                    String[] split = data.split(",");
                                    // For a data URI of the form "data:image/png;base64," followed
                                    // by the payload, split yields two parts and the second is
                                    // decoded; a value with no comma leaves the old image in
                                    // place.
                                    if (split.length > 1) {
                                        String base64 = split[1];
                                        Bitmap base64Bitmap = decodeBase64Bitmap(base64);
                                        qrImageView.setImageBitmap(base64Bitmap);
                                    }

                                    DepositPaymentBean.ExtraBean extra = bean.getExtra();
                                    // Replacing the order number redirects the running poll to the
                                    // new code from its next tick onward.
                                    outTradeNo = extra.getPaymentOrderNo();
                                    depositAmountView.setText(extra.getPaymentAmount());
                                }
                            }

                            @Override
                            public void onFailure(Call call, IOException exception) {
                                loadingDialog.dismiss();
                                ToastUtils.show(exception.getMessage());
                            }

                            @Override
                            public void onError(String msg) {
                                loadingDialog.dismiss();
                                ToastUtils.show(msg);
                            }
                        });
    }

    private void initData() {
        Intent intent = getIntent();
        siteData = (SiteApplicationBean.DataBean) intent.getSerializableExtra(SITE_DATA_KEY);
        requestPaymentCode();

        // The first tick runs at once via post; until the code response arrives, outTradeNo is
        // null and the tick returns early.
        handler = new Handler();
        // Poll the payment status once a second
        Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                checkPaymentStatus();
                // Re-posting itself after each check keeps the loop alive until the Handler queue
                // is cleared; the interval does not wait for the previous check's response.
                handler.postDelayed(this, 1000);
            }
        };

        handler.post(pollTask);
    }

    /**
     * Returns null when the text is not valid Base64 (the IllegalArgumentException from decode is
     * caught here) or when the bytes are not a decodable image (decodeByteArray returns null);
     * setImageBitmap with null clears the view.
     */
    private Bitmap decodeBase64Bitmap(String base64String) {
        Bitmap bitmap = null;
        try {
            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        titleView.setText("预付定金");
        backButton.setOnClickListener(v -> {
            finish();
        });
        depositContainer = findViewById(R.id.ll_deposit_amount);
        depositAmountView = findViewById(R.id.tv_deposit_amount);
        qrImageView = findViewById(R.id.iv_image);
        refreshView = findViewById(R.id.tv_refresh);
        // Each tap issues a new code request; the poll keeps running and switches to the new order
        // number once it arrives.
        refreshView.setOnClickListener(v -> {
            requestPaymentCode();
        });
    }

    /**
     * 创建View
     *
     * @param savedInstanceState 缓存数据导航
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_payment);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending poll runnable, so no further check is posted after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
