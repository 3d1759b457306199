/*
 * Lists the reported villages and opens AddVillageActivity either with no record, to add one, or
 * with a tapped record, to edit it. The list is loaded in onResume, not in onCreate, so returning
 * from AddVillageActivity reloads it and shows added or changed records. Each load asks for every
 * record in one page and replaces the adapter's data.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.VillageReportBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.util.HashMap;
import java.util.Map;

import app.adapter.VillageReportAdapter;
import okhttp3.Response;

/**
 * 村庄上报: the reported villages. A tap opens the record in AddVillageActivity; the right text
 * adds a new one.
 */
public class VillageReportActivity extends DSBaseActivity {

    private VillageReportAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VillageReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_report);
        ImageView backButton = findViewById(R.id.img_back);
        TextView titleText = findViewById(R.id.tv_main_title);
        TextView rightText = findViewById(R.id.tv_right);
        RecyclerView recyclerView = findViewById(R.id.rv_recycler);
        backButton.setOnClickListener(view -> finish());
        titleText.setText("村庄上报");
        rightText.setText("添加");
        // Passing null starts AddVillageActivity with no record, which is the add case. The item
        // click below passes the record at the tapped position instead.
        rightText.setOnClickListener(view -> AddVillageActivity.start(this, null));

        adapter = new VillageReportAdapter();
        // The cast gives the lambda its target type. The record is read from adapter.getData()
        // when the click happens, so it is the row shown at that position.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter, view, position) ->
                AddVillageActivity.start(this, adapter.getData().get(position)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs the first time the screen appears, because onResume follows onCreate, so
        // onCreate needs no load of its own.
        loadVillages();
    }

    private void loadVillages() {
        Map<Object, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        HttpClient.getInstance().post("https://api.example/complex/company/buyer/village/pageByConditions", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                VillageReportBean bean = JsonUtils.fromJson(result, VillageReportBean.class);
                // A null parse result is dropped without a toast. Code 1 replaces the whole list
                // through setNewData. Any other code shows msg as a toast and keeps the rows
                // already shown.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 1) {
                    adapter.setNewData(bean.getData().getRecords());
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }
}
