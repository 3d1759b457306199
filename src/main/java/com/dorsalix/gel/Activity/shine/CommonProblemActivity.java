/*
 * Shows the frequently asked questions as a list fetched once in onCreate, and opens a detail
 * screen for the tapped item. The adapter is built with a click callback that puts the item into
 * the intent under ProblemDetailsActivity's key. loadProblems fills the adapter when the server
 * replies.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CommonProblemBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.util.HashMap;

import okhttp3.Response;

/**
 * 常见问题: the FAQ list. A tap opens the answer in ProblemDetailsActivity.
 */
public class CommonProblemActivity extends DSBaseActivity {

    private CommonProblemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        ImageView backButton = findViewById(R.id.img_back);
        TextView titleText = findViewById(R.id.tv_main_title);
        RecyclerView recyclerView = findViewById(R.id.rv_recycler);
        backButton.setOnClickListener(view -> finish());
        titleText.setText("常见问题");

        adapter = new CommonProblemAdapter(item -> {
            Intent intent = new Intent(this, ProblemDetailsActivity.class);
            // The whole item goes into the extras, so its class has to be one that putExtra
            // accepts, such as Serializable or Parcelable.
            intent.putExtra(ProblemDetailsActivity.PROBLEM_DATA_KEY, item);
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadProblems();
    }

    /**
     * Same notice list as the news tiles (types 1 to 3); the questions are type 4.
     */
    private void loadProblems() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        // pageSize is Integer.MAX_VALUE written as decimal text, so page 1 asks for every question
        // at once and no paging is needed.
        params.put("pageSize", "" + Integer.MAX_VALUE);
        params.put("type", "4");
        HttpClient.getInstance().request("https://api.example/wxApp/visitor/photovoltaicNotice/page", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                CommonProblemBean bean = JsonUtils.fromJson(result, CommonProblemBean.class);
                // Only code 1 fills the list; a failed or unparseable reply leaves it empty
                // without any message.
                if (bean != null && bean.getCode() == 1) {
                    adapter.setItems(bean.getData().getResult());
                }
            }
        });
    }
}
