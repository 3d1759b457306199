/*
 * A titled page hosting a ZoneGoodsFragment for the fixed festival zone, which is added only on
 * the first creation.
 */
package com.dorsalix.gel.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import app.cart.ZoneGoodsFragment;

/**
 * Gift prefecture: a titled page ("arg_title") with the goods of the festival zone.
 */
public class PrefectureActivity extends DSBaseActivity {

    /** The festival entry's zone id on the home page. */
    private static final String FESTIVAL_ZONE_ID = "79";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefecture);
        ((TextView) findViewById(R.id.tv_main_title)).setText(getIntent().getStringExtra("arg_title"));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // Skipped on recreation because the fragment manager restores the existing fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_prefecture_goods, ZoneGoodsFragment.newInstance(FESTIVAL_ZONE_ID))
                    .commit();
        }
    }
}
