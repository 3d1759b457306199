/*
 * Shows a solution feed as a list of article rows. onCreate shows the loading view and calls
 * loadData. loadData GETs one JSON document, checks its code and hands the items, converted by
 * toArticles, to the adapter. Pull-to-refresh repeats the same request, and load-more always
 * reports that nothing more exists, so the whole feed arrives in one request.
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

import app.adapter.SolutionAdapter;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SolutionActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText, rightText;
    private ProgressBar progressBar;
    private ImageView rightImage;
    private View titleLine;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private SolutionAdapter adapter;

    private StatusLayoutManager loadingManager;
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout layout) {
            // There is no paging: any load-more attempt ends at once with the no-more-data footer.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            // The refresh indicator stops before the request starts, so it does not wait for the
            // response.
            refreshLayout.finishRefresh();
            loadData();
        }
    };

    /**
     * GET with no parameters. onError and onFailure show the error view.
     */
    private void loadData() {
        HttpClient.getInstance().get("http://solution.example/APP/jjfa.json", new HttpCallback() {
            @Override
            public void onError(String message) {
                loadingManager.showErrorLayout();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingManager.showErrorLayout();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(Response response, String s) {
                // The list view is shown first; an empty or missing list then swaps in the empty
                // view.
                loadingManager.showSuccessLayout();
                HomeShineData homeShineData = JsonUtils.fromJson(s, HomeShineData.class);
                if (homeShineData.getCode() == 1) {
                    List<HomeShineData.DataBean> list = homeShineData.getData();
                    if (list == null || list.size() <= 0) {
                        loadingManager.showEmptyLayout();
                    } else {
                        adapter.setArticles(toArticles(list));
                    }
                } else {
                    // A code other than 1 shows the server message as a toast. The adapter is not
                    // updated, and the list view stays up.
                    ToastUtils.show(homeShineData.getMsg());
                }
            }
        });
    }

    /**
     * The feed items carry only a title and a picture; they are shown through the article rows.
     */
    private List<ArticleDataBean.DataBean> toArticles(List<HomeShineData.DataBean> items) {
        // Builds one new bean per item, in the feed's order; only the title and the picture are
        // set here.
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
        backImage.setOnClickListener(view -> finish());
        titleText.setText("解决方案");

        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The status manager is built on refreshLayout, so its loading, empty and error views take
        // the list area. The click target of the empty view is hidden.
        loadingManager = new StatusLayoutManager.Builder(refreshLayout).setDefaultEmptyClickViewVisible(false).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The feed items have no id or link, so a tap opens nothing.
        adapter = new SolutionAdapter(article -> {
        });
        recyclerView.setAdapter(adapter);
        adapter.setShowAll(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);
        initView();
        // loadingManager exists only after initView, so the loading view is shown after that call
        // and before the first request.
        loadingManager.showLoadingLayout();
        loadData();
    }
}
