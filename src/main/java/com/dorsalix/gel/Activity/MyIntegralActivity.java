/*
 * A titled screen hosting one IntegralFlowFragment in fl_integral, which is added only on the
 * first creation.
 */
package com.dorsalix.gel.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import app.cart.IntegralFlowFragment;

/**
 * My points: the points flow of every change type in one list.
 */
public class MyIntegralActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        ((TextView) findViewById(R.id.tv_main_title)).setText("我的积分");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_integral, IntegralFlowFragment.newInstance(""))
                    .commit();
        }
    }
}
