/*
 * Loads one category's goods with a single request and shows them in a two-column grid, titled
 * with the category name from the intent. The adapter is created before the request so the
 * callback can fill it. A code other than 1 shows the server's message, and a null parse result
 * shows the fixed error text.
 */
package com.dorsalix.gel.Activity.good;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.ZoneGoodInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.util.HashMap;
import java.util.Map;

import app.adapter.ZoneGoodAdapter;
import okhttp3.Response;

/**
 * Goods of one category (extras "category_id", "category_name") in a 2-column grid; a good opens
 * its detail.
 */
public class GoodListActivity extends DSBaseActivity {

    private ZoneGoodAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_list);
        ((TextView) findViewById(R.id.tv_main_title)).setText(getIntent().getStringExtra("category_name"));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        RecyclerView goodList = findViewById(R.id.recyclerview_good_list);
        goodList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ZoneGoodAdapter(this);
        goodList.setAdapter(adapter);

        Map<Object, Object> params = new HashMap<>();
        // The category id is read as a string extra and posted unchanged. A missing extra puts
        // null into the params.
        params.put("categoryId", getIntent().getStringExtra("category_id"));
        HttpClient.getInstance().post(ApiUrls.getPageListJson, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                ZoneGoodInfo info = JsonUtils.fromJson(result, ZoneGoodInfo.class);
                // Only code 1 replaces the grid's goods. On failure the grid keeps whatever it
                // showed before.
                if (info != null && info.getCode() == 1) {
                    adapter.setGoods(info.getData());
                } else {
                    ToastUtils.show(info == null ? "数据解析错误" : info.getMsg());
                }
            }
        });
    }
}
