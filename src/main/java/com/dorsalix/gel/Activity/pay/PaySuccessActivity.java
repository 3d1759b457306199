/*
 * Confirmation screen shown after a payment, displaying the payment way and the amount passed in
 * the starting intent. Back or the home button closes it; the home button first brings the main
 * screen to the front.
 */
package com.dorsalix.gel.Activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;

/**
 * Shown after a payment the server (or WeChat) confirmed: the way paid and the amount.
 */
public class PaySuccessActivity extends DSBaseActivity {
    public static final String EXTRA_PROJECT_ID = "project_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ((TextView) findViewById(R.id.tv_main_title)).setText("支付成功");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_pay_way)).setText(intent.getStringExtra("arg_pay_enum"));
        ((TextView) findViewById(R.id.tv_pay_price)).setText("¥" + AppUtils.formatMoney(intent.getDoubleExtra("arg_price", 0)));
    }

    @Override
    public void onViewClick(View view) {
        // After the base handling, every click that reaches here finishes the screen, the home
        // button included.
        super.onViewClick(view);
        if (view.getId() == R.id.btn_back_home) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and pops the screens above
            // it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
