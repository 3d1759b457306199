/*
 * Shows the details of one recharge record passed in through the launching Intent. onCreate sets a
 * white status bar, inflates the layout, binds views in initView and then fills them in
 * showRecordDetails. That order is required because the fill writes to views that initView looks
 * up. The transfer voucher image is loaded from a fixed host plus the record's image path, and
 * tapping it opens the same URL in ImagePreviewActivity.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.RechargeRecordBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

public class RechargeRecordDetailsActivity extends DSBaseActivity {


    /**
     * Intent key for a Serializable RechargeRecordBean.DataBean.RecordsBean. A value of any other
     * type makes the cast in showRecordDetails throw.
     */
    public static final String EXTRA_DATA = "arg_data";
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private AppCompatTextView serialNumberView;
    private AppCompatTextView amountView;
    private AppCompatTextView timeView;
    private RelativeLayout toolbarLayout;
    private AppCompatTextView payerNameView;
    private AppCompatTextView statusView;
    private AppCompatImageView voucherImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#FFFFFF");
        setContentView(R.layout.activity_recharge_record_details);
        initView();
        showRecordDetails();
    }

    private void showRecordDetails() {
        // With no extra, data is null and every field keeps its layout default.
        RechargeRecordBean.DataBean.RecordsBean data = (RechargeRecordBean.DataBean.RecordsBean) getIntent().getSerializableExtra(EXTRA_DATA);
        if (data != null) {
            serialNumberView.setText(data.getRechargeOnlineNum());
            // The amount is shown with the ¥ sign after it, e.g. a value of 100 becomes "100¥".
            amountView.setText(data.getMoneyValue()+"¥");
            timeView.setText(data.getPayTime());
            statusView.setText(data.getStatusZh());
            payerNameView.setText(data.getAccountName());
            // The record carries only a path, which is appended to the fixed host to form the URL
            // used both here and in the preview.
            ImageLoader.load(this, "https://shop.example" + data.getMoneyImg(), voucherImage);
            voucherImage.setOnClickListener(view -> {
                ImagePreviewActivity.start(this, "https://shop.example" + data.getMoneyImg());
            });
        }
    }

    /**
     * Every view that showRecordDetails writes to is bound here, so this must run first.
     */
    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        serialNumberView = findViewById(R.id.tv_serial_number);
        amountView = findViewById(R.id.tv_amount);
        timeView = findViewById(R.id.tv_time);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("充值记录详情");
        toolbarLayout = findViewById(R.id.rl_toolbar);
        payerNameView = findViewById(R.id.tv_payment_account_name);
        statusView = findViewById(R.id.tv_status);
        voucherImage = findViewById(R.id.iv_transfer_voucher);
    }

}
