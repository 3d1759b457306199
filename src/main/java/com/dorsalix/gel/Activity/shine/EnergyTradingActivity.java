/*
 * Sets up a title bar with a back button that closes the screen and a fixed title text, and does
 * nothing more. It makes no requests and keeps no state beyond the view references looked up in
 * initView.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

/**
 * 收益权交易
 */
public class EnergyTradingActivity extends DSBaseActivity {

    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private void initView() {
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        backImage.setOnClickListener(view -> finish());
        titleText.setText("收益权交易");
        // The thin divider under the title bar is hidden here; the progress bar and right-side
        // views are looked up but keep whatever the layout gives them.
        titleLine.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // layout.
        setContentView(R.layout.activity_energy_trading);
        initView();


    }
}
