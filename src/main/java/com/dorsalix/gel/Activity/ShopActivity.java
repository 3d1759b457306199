/*
 * Shows the integral zones in a four-column grid and opens a zone's goods when one is tapped.
 * onCreate sets up the title, the back button and the list, then posts once to the zone list
 * endpoint with empty params. The callback fills the adapter when the reply has code 1. Otherwise
 * it toasts the server's message, or a fixed parse-error text when the JSON did not parse.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.IntegralSpecialBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.util.HashMap;

import app.adapter.SpecialAreaAdapter;
import okhttp3.Response;

/**
 * Points mall: the integral zones; a zone opens its goods in ZoneGoodListActivity.
 */
public class ShopActivity extends DSBaseActivity {

    /**
     * Assigned in onCreate before the request is posted, so the callback always finds it set.
     */
    private SpecialAreaAdapter zoneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ((TextView) findViewById(R.id.tv_main_title)).setText("积分专区");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        RecyclerView zoneList = findViewById(R.id.recyclerview_special_area);
        zoneList.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter hands back the tapped zone's id, which goes into the new intent under the
        // "zone_id" key.
        zoneAdapter = new SpecialAreaAdapter(zoneId -> {
            Intent intent = new Intent(this, ZoneGoodListActivity.class);
            intent.putExtra("zone_id", zoneId);
            startActivity(intent);
        });
        zoneList.setAdapter(zoneAdapter);
        HttpClient.getInstance().post(ApiUrls.listIntegralZone, new HashMap<>(), new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                IntegralSpecialBean zones = JsonUtils.fromJson(result, IntegralSpecialBean.class);
                // Only code 1 counts as success. Any other code shows the server's msg, and a null
                // parse result shows the fixed error text instead, so zones is never dereferenced
                // while null.
                if (zones != null && zones.getCode() == 1) {
                    zoneAdapter.setZones(zones.getData());
                } else {
                    ToastUtils.show(zones == null ? "数据解析错误" : zones.getMsg());
                }
            }
        });
    }
}
