/*
 * Shows one invoice record from the launching intent's "createTime" and "amount" string extras,
 * adds 元 after the amount, and finishes on the back icon. If "amount" is missing, Java string
 * concatenation displays "null元".
 */
package com.dorsalix.gel.Activity.invoice;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

/**
 * 发票详情: the time and amount of the invoice record row that opened it.
 */
public class Activity_FaPiaoDetail extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_detail);
        ((TextView) findViewById(R.id.tv_main_title)).setText("发票详情");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_fapiao_time)).setText(getIntent().getStringExtra("createTime"));
        ((TextView) findViewById(R.id.tv_fapiao_amount)).setText(getIntent().getStringExtra("amount") + "元");
    }
}
