/*
 * Shows the site booking screen with one booking button. Tapping it shows loadingDialog and
 * schedules a BusinessReservationFinishTask to run after two seconds. The activity implements
 * HandlerHost by forwarding each method to HandlerHelper with itself as the host. As a result, the
 * task posted by the button goes through HandlerHelper, not through a handler field of this class.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;

public class BusinessReservationActivity extends DSBaseActivity implements HandlerHost {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topLine;
    private AppCompatButton reservationButton;

    private void initView() {
        // 初始化控件
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        topLine = findViewById(R.id.view_top_title_line);
        reservationButton = findViewById(R.id.bt_reservation);
        titleView.setText("建站预约");
        //点击关闭 返回键
        backButton.setOnClickListener(view -> {
            finish();
        });

        // 显示加载框，2 秒后执行预约完成任务
        reservationButton.setOnClickListener((v) -> {
            loadingDialog.show();
            // The task is built with this activity and scheduled through the postDelayed override
            // below, which passes it to HandlerHelper.
            postDelayed(new BusinessReservationFinishTask(this), 2000L);
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_reservation);
        initView();
    }

    @Override
    public boolean post(Runnable runnable) {
        // Every HandlerHost method passes this activity as the first argument, so postings and
        // removals name the same host.
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        // The no-argument form passes only the host, with no runnable to single out.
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
        // Returns whatever HandlerHelper gives for this host; this class keeps no handler of its
        // own.
        return HandlerHelper.getHandler(this);
    }
}
