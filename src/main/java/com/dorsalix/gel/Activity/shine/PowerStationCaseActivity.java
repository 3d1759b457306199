/*
 * Shows a case list screen: a RecyclerView with a linear layout, filled by a
 * PowerStationCaseAdapter created with no arguments, under a titled toolbar whose divider line is
 * hidden. No data is handed to the adapter in this class.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

public class PowerStationCaseActivity extends DSBaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private RecyclerView powerRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_station_case);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        powerRecyclerView = findViewById(R.id.rv_power);
        //返回按钮
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleText.setText("电站案例");

        titleLine.setVisibility(View.GONE);
        // A RecyclerView lays out no items without a layout manager; LinearLayoutManager defaults
        // to a vertical list.
        powerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        PowerStationCaseAdapter adapter = new PowerStationCaseAdapter();
        powerRecyclerView.setAdapter(adapter);
    }
}
