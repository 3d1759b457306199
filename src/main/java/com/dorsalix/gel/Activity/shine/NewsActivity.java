package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HomeShineData;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.http.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.i.e_2;

import app.adapter.NewsAdapter;
import app.adapter.SolutionAdapter;

import h.a.a.a.f_2;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * News list loaded from a fixed JSON URL. The status manager wraps the refresh layout.
 */
public class NewsActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView newsRecycler;
    private SolutionAdapter newsAdapter;

    private f_2 statusManager;

    private NewsAdapter recyclerAdapter;

    private e_2 refreshListener = new e_2() {
        @Override
        public void a(h_2 refreshLayout) {
            // The a callback finishes the layout state and then reloads the feed. The b callback
            // only finishes it and fetches nothing.
            NewsActivity.this.refreshLayout.d();
            killIfDebugged();
        }

        @Override
        public void b(h_2 refreshLayout) {
            NewsActivity.this.refreshLayout.b();
        }

    };

    private void killIfDebugged() {
        String itemUrl = "http://news.example/APP/xwdt.json";
        HttpClient.getInstance().get(itemUrl, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String responseStr) {
                // g() runs on every successful response. d() runs in addition when code is 1 and
                // data is null or empty.
                statusManager.g();
                HomeShineData homeShineData = JsonUtils.fromJson(responseStr, HomeShineData.class);

                if (homeShineData.getCode() == 1) {
                    List<HomeShineData.DataBean> data = homeShineData.getData();

                    if (data == null || data.size() <= 0) {
                        statusManager.d();
                    }
                } else {
                    ToastUtils.show(homeShineData.getMsg());
                }
            }
        });
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        refreshLayout = findViewById(R.id.sm_refresh);
        newsRecycler = findViewById(R.id.rv_recycler);

        refreshLayout.a(refreshListener);

        // The status manager must exist before onCreate calls f() and starts the first fetch.
        statusManager = new f_2.d_2(refreshLayout)
                .a(false)
                .a();

        newsRecycler.setLayoutManager(new LinearLayoutManager(this));
        newsRecycler.setAdapter(recyclerAdapter);
        recyclerAdapter.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initView();
        // f() is called before the fetch, so the success callback's g() follows it.
        statusManager.f();
        killIfDebugged();
    }

}
