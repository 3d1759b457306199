/*
 * Lists the villages of the project whose id arrives in the launching intent, and returns the
 * tapped village to the caller. onCreate sets up the views and the adapter and then starts
 * loadVillages. The adapter stays empty until the request's callback fills it. The tap handler
 * sends back the launching intent itself as the result, so the caller's own extras, including the
 * project id, return together with the village.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.VillageBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.util.HashMap;
import java.util.Map;

import app.adapter.VillageAdapter;
import okhttp3.Response;

/**
 * Picks a village of one project (extra arg_project_id); a tap returns it as arg_village_data.
 */
public class VillageActivity extends DSBaseActivity {

    /**
     * The caller puts the project id under ARG_PROJECT_ID and reads the chosen village from
     * ARG_VILLAGE_DATA in the RESULT_OK data.
     */
    public static final String ARG_PROJECT_ID = "arg_project_id";
    public static final String ARG_VILLAGE_DATA = "arg_village_data";

    private VillageAdapter villageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village);
        ImageView backImage = findViewById(R.id.img_back);
        TextView titleText = findViewById(R.id.tv_main_title);
        RecyclerView recyclerView = findViewById(R.id.rv_recycler);
        titleText.setText("选择村庄");
        backImage.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        villageAdapter = new VillageAdapter(village -> {
            Intent intent = getIntent();
            intent.putExtra(ARG_VILLAGE_DATA, village);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(villageAdapter);
        loadVillages(getIntent().getStringExtra(ARG_PROJECT_ID));
    }

    private void loadVillages(String projectId) {
        Map<Object, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("pageNum", 1);
        // Page 1 with Integer.MAX_VALUE as the page size asks for every record in one page, so
        // this screen does no paging.
        map.put("pageSize", Integer.MAX_VALUE);
        HttpClient.getInstance().post("https://api.example/complex/company/buyer/village/pageByConditions", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                VillageBean bean = JsonUtils.fromJson(result, VillageBean.class);
                // Only code 1 counts as success. Any other code shows the server's msg as a toast
                // and leaves the list as it was.
                if (bean.getCode() == 1) {
                    villageAdapter.setVillages(bean.getData().getRecords());
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }
}
