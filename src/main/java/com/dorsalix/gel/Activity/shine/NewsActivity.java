/*
 * Shows a news feed, fetched as one JSON document, in a pull-to-refresh list. onCreate binds the
 * views and builds the status manager, shows the loading layout, then calls loadNews; a
 * pull-to-refresh calls loadNews again. loadNews turns each feed item into an article bean through
 * toArticles so NewsAdapter can render it, and switches the status layout between loading, error,
 * success and empty.
 */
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

import app.adapter.NewsAdapter;
import app.adapter.SolutionAdapter;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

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

    /**
     * Built in initView around refreshLayout. loadNews and onCreate switch it between its loading,
     * error, success and empty layouts, so it must exist before the first fetch.
     */
    private StatusLayoutManager statusManager;

    /**
     * Holds the displayed list. setArticles replaces the list on each load that returns code 1
     * with non-empty data; the other outcomes leave the previous list in place.
     */
    private NewsAdapter recyclerAdapter;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // onRefresh finishes the layout state and then reloads the feed. onLoadMore
            // only finishes it and fetches nothing.
            NewsActivity.this.refreshLayout.finishRefresh();
            loadNews();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            NewsActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
        }

    };

    /**
     * Fetches the whole feed in one GET request with no paging parameter. The failure and error
     * callbacks show only the error layout and no toast. A code other than 1 keeps the success
     * layout and shows msg in a toast.
     */
    private void loadNews() {
        String itemUrl = "http://news.example/APP/xwdt.json";
        HttpClient.getInstance().get(itemUrl, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                statusManager.showErrorLayout();
            }

            @Override
            public void onError(String errorMsg) {
                statusManager.showErrorLayout();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response response, String responseStr) {
                // The success layout shows on every successful response; the empty one in addition when code is 1 and
                // data is null or empty.
                statusManager.showSuccessLayout();
                HomeShineData homeShineData = JsonUtils.fromJson(responseStr, HomeShineData.class);

                if (homeShineData.getCode() == 1) {
                    List<HomeShineData.DataBean> data = homeShineData.getData();

                    if (data == null || data.size() <= 0) {
                        statusManager.showEmptyLayout();
                    } else {
                        recyclerAdapter.setArticles(toArticles(data));
                    }
                } else {
                    ToastUtils.show(homeShineData.getMsg());
                }
            }
        });
    }

    /**
     * The feed items carry only a title and a picture; they are shown through the article rows.
     */
    private List<ArticleDataBean.DataBean> toArticles(List<HomeShineData.DataBean> items) {
        List<ArticleDataBean.DataBean> articles = new ArrayList<>();
        for (HomeShineData.DataBean item : items) {
            ArticleDataBean.DataBean article = new ArticleDataBean.DataBean();
            article.setArticleTittle(item.getDoctitle());
            article.setArticlePicture(item.getDoucumentImage());
            articles.add(article);
        }
        return articles;
    }

    /**
     * Finds the views, attaches the refresh listener, and builds the status manager and adapter.
     * onCreate calls it before the first fetch because loadNews uses all of these.
     */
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

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // The status manager must exist before onCreate shows the loading layout and starts the first fetch.
        statusManager = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .build();

        newsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The feed items have no id or link, so a tap opens nothing.
        recyclerAdapter = new NewsAdapter(article -> {
        });
        newsRecycler.setAdapter(recyclerAdapter);
        recyclerAdapter.setShowAll(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initView();
        // The loading layout shows before the fetch, so the success callback replaces it.
        statusManager.showLoadingLayout();
        loadNews();
    }

}
