/*
 * Lets the user choose a grid-connection contract file through PDFSearchActivity and shows the
 * returned file name. On submit it shows the loading dialog and hands a ConnectedContractFinisher
 * built with this activity to run after two seconds. The activity implements HandlerHost by
 * forwarding each call to HandlerHelper with itself as the host, and this is how postDelayed
 * schedules that task.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Activity.PDFSearchActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;

public class ConnectedContractActivity extends DSBaseActivity implements HandlerHost {

    private ImageView backBtn;
    private TextView titleTv;
    private ProgressBar pBar;
    private TextView tvRight;
    private ImageView imgRight;
    private View titleLineView;

    private AppCompatButton attachment;

    private AppCompatTextView attachmentName;

    private AppCompatButton submit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled file search leaves the button label and the name view as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Only a non-empty name counts as a chosen file; it relabels the button to
                    // re-upload and reveals the name view, which otherwise keeps its layout state.
                    String name = data.getStringExtra("name");
                    if (name != null && !"".equals(name)) {
                        attachment.setText("重新上传");
                        attachmentName.setText(name);
                        attachmentName.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_contract);
        initView();
    }

    private void initView() {
        backBtn = findViewById(R.id.img_back);
        titleTv = findViewById(R.id.tv_main_title);
        pBar = findViewById(R.id.progressBar1);
        tvRight = findViewById(R.id.tv_right);
        imgRight = findViewById(R.id.img_right);
        titleLineView = findViewById(R.id.view_top_title_line);
        attachment = findViewById(R.id.bt_attachment);
        attachmentName = findViewById(R.id.tv_attachment);
        submit = findViewById(R.id.bt_submit);
        backBtn.setOnClickListener(view -> finish());
        titleTv.setText("并网合同");
        titleLineView.setVisibility(View.GONE);
        attachment.setOnClickListener(view -> {
            // Request code 100 ties the search result back to its case in onActivityResult.
            startActivityForResult(new Intent(this, PDFSearchActivity.class), 100);
        });
        submit.setOnClickListener(view -> {
            // The dialog is shown here; the delayed ConnectedContractFinisher runs 2000 ms later
            // through this class's own postDelayed.
            loadingDialog.show();
            postDelayed(new ConnectedContractFinisher(this), 2000L);
        });
    }

    /**
     * Each HandlerHost method forwards to HandlerHelper with this activity as the key, so
     * callbacks posted through it can be removed through removeCallbacks on the same host.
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
