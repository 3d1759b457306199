/*
 * Shows case items in a two-column grid filled from one JSON feed, with no paging. onCreate builds
 * the views, shows the loading state and calls loadData. loadData fetches the feed: on code 1 it
 * turns each item into an article row through toArticles and hands the list to the adapter, shows
 * the empty view when there are no items, and otherwise toasts the server message. The
 * StatusLayoutManager wrapped around the refresh layout switches between loading, content, empty
 * and error views. A pull to refresh or a tap on the error view runs loadData again.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.ArticleDataBean;
import com.dorsalix.gel.Model.HomeShineData;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.EngineeringCaseAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工程案例
 */
public class EngineeringCaseActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EngineeringCaseAdapter caseAdapter;
    /**
     * Built in initView. loadData and its callbacks call it, so initView must run before the first
     * loadData.
     */
    private StatusLayoutManager statusLayoutManager;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        // Pull to refresh: end the refresh animation and reload the list
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // The refresh animation ends at once instead of when the request returns; the status
            // views show the outcome.
            refreshLayout.finishRefresh();
            loadData();
        }

        // Load more: nothing is paged, so only end the loading animation
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            refreshLayout.finishLoadMoreWithNoMoreData();

        }
    };

    private void loadData() {
        String baseUrl = "http://cases.energy-portal.example/APP/gcal.json";
        HttpClient.getInstance().get(baseUrl, new HttpCallback() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String s) {
                // The content view is shown before the body is parsed. A non-1 code therefore
                // leaves the list as the adapter last held it, with only a toast added.
                statusLayoutManager.showSuccessLayout();
                HomeShineData homeShineData;
                homeShineData = JsonUtils.fromJson(s, HomeShineData.class);
                // Code 1 marks success; any other code only shows the server's message.
                if (homeShineData.getCode() == 1) {
                    List<HomeShineData.DataBean> dataBeanList = homeShineData.getData();
                    // No cases returned: show the empty state
                    if (dataBeanList == null || dataBeanList.size() <= 0) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        // Each feed item becomes one article row holding just its title and
                        // picture.
                        caseAdapter.setCases(toArticles(dataBeanList));
                    }

                } else {
                    ToastUtils.show(homeShineData.getMsg());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure and server error both end on the error view, whose retry tap
                // reloads.
                statusLayoutManager.showErrorLayout();
            }

            @Override
            public void onError(String s) {
                statusLayoutManager.showErrorLayout();
            }
        });
    }

    /**
     * The feed items carry only a title and a picture; they are shown through the article rows.
     */
    private List<ArticleDataBean.DataBean> toArticles(List<HomeShineData.DataBean> items) {
        // Keeps feed order, one article per item; an empty input gives an empty list.
        List<ArticleDataBean.DataBean> articles = new ArrayList<>();
        for (HomeShineData.DataBean item : items) {
            ArticleDataBean.DataBean article = new ArticleDataBean.DataBean();
            article.setArticleTittle(item.getDoctitle());
            article.setArticlePicture(item.getDoucumentImage());
            articles.add(article);
        }
        return articles;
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
        recyclerView = findViewById(R.id.rv_recycler);

        backImage.setOnClickListener(view -> finish());
        titleText.setText("工程案例");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The status views cover the area of refreshLayout, so loading, empty and error replace
        // the grid.
        statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        // Retry: show the loading view first, then request again; the success or
                        // failure callback replaces it.
                        statusLayoutManager.showLoadingLayout();
                        loadData();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {
                    }
                })
                .build();
        // The case items have no id or link, so a tap opens nothing.
        caseAdapter = new EngineeringCaseAdapter(dataBean -> {
        });
        recyclerView.setAdapter(caseAdapter);
        caseAdapter.setExpanded(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_case);

        initView();
        // This order matters: statusLayoutManager exists only after initView, and the loading view
        // must be up before the request can answer.
        statusLayoutManager.showLoadingLayout();
        loadData();
    }
}
