/*
 * Hosts the zone goods fragment under a fixed title and passes it the zone id string from the
 * intent.
 */
package com.dorsalix.gel.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import app.cart.ZoneGoodsFragment;

/**
 * One zone's goods: the zone named by the "zone_id" extra (home banner, zone grid, activity image,
 * points mall zones).
 */
public class ZoneGoodListActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefecture);
        ((TextView) findViewById(R.id.tv_main_title)).setText("专区商品");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the fragment by itself, and adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_prefecture_goods, ZoneGoodsFragment.newInstance(getIntent().getStringExtra(ZoneGoodsFragment.ZONE_ID)))
                    .commit();
        }
    }
}
