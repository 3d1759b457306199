/*
 * Shows a binding form with an address field that opens an AddressDialog and a submit button that
 * shows a loading dialog and schedules a PowerStationFinisher two seconds later. The activity
 * implements HandlerHost by forwarding each posting and removal call to HandlerHelper with itself
 * as the host, so delayed work for this screen is queued through that helper.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.LoadingDialogUtils;
import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;

public class PowerStationActivity extends DSBaseActivity implements HandlerHost {

    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly.
     */
    AppCompatEditText addressEdit;
    private AppCompatEditText addressDetailsEdit;
    private AppCompatButton submitButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_station);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        addressEdit = findViewById(R.id.et_address);
        addressDetailsEdit = findViewById(R.id.et_address_details);
        submitButton = findViewById(R.id.bt_submit);

        //返回按钮
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleText.setText("户号绑定");

        titleLine.setVisibility(View.GONE);
        // Each tap builds a new dialog; its result goes to a PowerStationInfoCallback that holds
        // this activity.
        addressEdit.setOnClickListener(v -> {
            new AddressDialog.AddressDialogBuilder(this)
                    .setTitle(getString(R.string.address_title))
                    .setListener(new PowerStationInfoCallback(this))
                    .show();
        });
        submitButton.setOnClickListener(v -> {
            LoadingDialogUtils.showLoading();
            // The 2000 ms delay goes through this class's own postDelayed, so it is queued by
            // HandlerHelper under this activity; removeCallbacks is the matching way to drop it.
            postDelayed(new PowerStationFinisher(this), 2000);
        });


    }

    /**
     * Each HandlerHost method passes this activity as the first argument, so every post and
     * removal for this screen shares whatever handler HandlerHelper keeps for it.
     */
    @Override
    public boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }
}
