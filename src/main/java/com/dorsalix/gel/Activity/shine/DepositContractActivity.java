/*
 * Collects a deposit amount and ID number for a site reservation, asks the server to generate a
 * deposit contract, then opens DepositPaymentActivity with the same site data. onCreate binds the
 * views first, then initData reads the two Serializable extras. When a contract extra is present,
 * the inputs are filled from it and locked, and the submit button skips the request and goes
 * straight to payment. The activity stays registered with the default EventBus for its whole life
 * and finishes itself when a CloseEvent is posted.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.DepositContractBean;
import com.dorsalix.gel.Model.GenerateDepositContractBean;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DepositContractActivity extends DSBaseActivity {

    /**
     * Intent extra key for the SiteApplicationBean.DataBean; its value is forwarded unchanged to
     * DepositPaymentActivity under that screen's own key.
     */
    public static final String SITE_DATA_KEY = "arg_site_data";

    /**
     * Intent extra key for an existing contract; when it is absent the screen works in entry mode
     * and builds a new contract on submit.
     */
    public static final String CONTRACT_DATA_KEY = "arg_contract_data";
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private AppCompatButton submitButton;
    private AppCompatEditText amountInput;
    private AppCompatImageView pdfImageView;
    private AppCompatEditText idNumberInput;
    private AppCompatTextView subTitleView;
    private LinearLayoutCompat pdfContainer;

    /**
     * Null means no contract yet; non-null makes the form read-only and turns the submit action
     * into a direct jump to payment.
     */
    private DepositContractBean.DataBean.EmallDepositContractBean contractBean;

    /**
     * Site reservation read from the intent; submitContract dereferences it, so the entry path
     * relies on the caller supplying it.
     */
    private SiteApplicationBean.DataBean siteData;

    /**
     * Must run after initView, because it writes into amountInput and idNumberInput and attaches
     * the listener to submitButton.
     */
    private void initData() {
        Intent intent = getIntent();
        siteData = (SiteApplicationBean.DataBean) intent.getSerializableExtra(SITE_DATA_KEY);
        contractBean = (DepositContractBean.DataBean.EmallDepositContractBean) intent.getSerializableExtra(CONTRACT_DATA_KEY);
        if (contractBean != null) {
            amountInput.setText(contractBean.getEarnestMoney());
            idNumberInput.setText(contractBean.getIdNumber());
            // Disabling both fields keeps the shown values equal to the stored contract, since the
            // existing-contract path never sends them.
            amountInput.setEnabled(false);
            idNumberInput.setEnabled(false);
        }


        submitButton.setOnClickListener(v -> {

            // An existing contract goes straight to payment
            if (contractBean != null) {
                Intent intent1 = new Intent(this, DepositPaymentActivity.class);
                intent1.putExtra(DepositPaymentActivity.SITE_DATA_KEY, siteData);
                startActivity(intent1);
            } else {
                // TextUtils.isEmpty treats both null and zero-length text as empty;
                // whitespace-only input still passes and is sent as typed.
                if (TextUtils.isEmpty(amountInput.getText())) {
                    ToastUtils.show("请填写付款金额");
                    return;
                }

                if (TextUtils.isEmpty(idNumberInput.getText())) {
                    ToastUtils.show("请填写您的身份证号码");
                    return;
                }

                // Both checks return early, so the request is made only when the amount and the ID
                // number are both non-empty.
                submitContract();
            }
        });
    }


    /**
     * Builds the preview request from the site data and the two text fields and posts it as JSON.
     * A response code of 1 moves on to DepositPaymentActivity; any other code shows the server
     * message. The loading dialog is shown before the call and dismissed on each of the three
     * callback paths.
     */
    private void submitContract() {
        Map<Object, Object> params = new HashMap<>();
        params.put("reservationId", siteData.getId());
        params.put("ownerId", siteData.getId());
        params.put("companyName", siteData.getAppointCompanyName());
        // contractType and templateType are fixed values, put as strings rather than numbers in
        // the JSON body.
        params.put("contractType", "30");
        params.put("earnestMoney", amountInput.getText().toString());
        params.put("templateType", "1");
        params.put("idNumber", idNumberInput.getText().toString());

        loadingDialog.show();
        HttpClient.getInstance().postJson("https://shop.example/wxPhotovoltaic/pub/contract/previewDeposit"
                , params
                , new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String body) {
                        loadingDialog.dismiss();
                        // Only the code and message of the response are read; the generated
                        // contract is not kept, and the payment screen receives only the site
                        // data.
                        GenerateDepositContractBean bean = JsonUtils.fromJson(body, GenerateDepositContractBean.class);
                        if (bean.getCode() == 1) {
                            Intent intent = new Intent(DepositContractActivity.this, DepositPaymentActivity.class);
                            intent.putExtra(DepositPaymentActivity.SITE_DATA_KEY, siteData);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {
                        loadingDialog.dismiss();
                        ToastUtils.show("网络异常，请稍后重试");
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });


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
        amountInput = findViewById(R.id.et_payment_amount);
        pdfContainer = findViewById(R.id.rl_container);
        idNumberInput = findViewById(R.id.et_id_number);
        // The preview screen is started with no extras, so ShowDepositPdfActivity receives nothing
        // from this activity.
        pdfContainer.setOnClickListener(view -> {
            startActivity(new Intent(this, ShowDepositPdfActivity.class));
        });
        pdfImageView = findViewById(R.id.iv_pdf);
        subTitleView = findViewById(R.id.tv_title);
        submitButton = findViewById(R.id.bt_submit_amount);
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleView.setText("预付定金");
    }

    /**
     * 创建View
     *
     * @param savedInstanceState 缓存数据导航
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_contract);
        // Pairs with the unregister in onDestroy; the subscriber method below has to stay public
        // for EventBus to deliver to it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any poster of CloseEvent closes this screen; MAIN delivery makes finish run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        finish();
    }

}
