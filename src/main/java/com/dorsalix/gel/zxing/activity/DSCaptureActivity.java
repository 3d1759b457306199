/*
 * Lets the user enter a code result by hand, prefilled from the qr_scan_result extra when the
 * starting intent carries one. The confirm button returns the field's text as RESULT_OK under that
 * same key, and the back arrow finishes without setting a result.
 */
package com.dorsalix.gel.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

/**
 * Stand-in for the QR scanner (there is no camera here): the code is typed or passed in as the
 * extra qr_scan_result, and 确定 returns it under the same key.
 */
public class DSCaptureActivity extends DSBaseActivity {

    public static final String EXTRA_RESULT = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ds_capture);
        ImageView backButton = findViewById(R.id.img_back);
        TextView titleText = findViewById(R.id.tv_main_title);
        EditText resultEdit = findViewById(R.id.et_scan_result);
        // Finishing without setResult gives the caller RESULT_CANCELED.
        backButton.setOnClickListener(view -> finish());
        titleText.setText("扫码");
        String given = getIntent().getStringExtra(EXTRA_RESULT);
        if (given != null) {
            resultEdit.setText(given);
        }
        findViewById(R.id.bt_confirm).setOnClickListener(view -> {
            Intent data = new Intent();
            // The text is returned even when it is empty, so callers must check it themselves.
            data.putExtra(EXTRA_RESULT, resultEdit.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
