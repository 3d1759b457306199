/*
 * Shows a paged list of projects fetched by POST, with pull-to-refresh and load-more. onCreate
 * shows the loading layout and calls reloadFirstPage. Pull-to-refresh and taps on the empty or
 * error view also call reloadFirstPage, while load-more advances pageNum and calls loadProjects
 * directly. The shared fields pageNum, loadingMore and hasMore decide whether a response replaces
 * or extends dataList and which status layout appears, and onPageLoadFailed rolls back a failed
 * page step. Tapping an item opens ProjectDetailsActivity for that project.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.ProjectBasedBean;
import com.dorsalix.gel.Model.ProjectPageDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ProjectListAdapter;

import com.dorsalix.gel.View.status.EmptyViewListener;
import com.dorsalix.gel.View.status.PageStatusUtils;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectListActivity extends DSBaseActivity {



    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager refreshHelper;
    private RecyclerView recyclerView;

    private ProjectListAdapter adapter;
    private List<ProjectBasedBean.DataBean> dataList;

    /**
     * True while a load-more request is pending. The success handler then appends instead of
     * replacing, and the failure handler rolls back pageNum instead of showing the error layout.
     */
    boolean loadingMore = false;
    /**
     * Page number sent to the server, starting at 1; reloadFirstPage resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Becomes false once a page comes back empty or the list holds fewer than pageSize items,
     * after which onLoadMore stops sending requests.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        initView();
        refreshHelper.showLoadingLayout();
        reloadFirstPage();
    }

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Called before reloadFirstPage, so the reset and the page-1 request follow it.
            ProjectListActivity.this.refreshLayout.resetNoMoreData();
            reloadFirstPage();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            loadingMore = true;
            // pageNum is advanced before the request so loadProjects asks for the next page, e.g.
            // 1 becomes 2; onPageLoadFailed undoes this if the request fails.
            if (hasMore) {
                pageNum++;
                loadProjects();
            } else {
                ProjectListActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };


    /**
     * Resets paging state so the next successful response replaces dataList instead of appending
     * to it.
     */
    private void reloadFirstPage() {
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadProjects();
    }

    /**
     * Builds the body from pageNum and pageSize and picks an endpoint by UserStore.getUserType2().
     * User types 3 and 6 get the first endpoint plus a projectType filter, and every other type
     * gets the second; both send projectStatus 20. All three callbacks end in either a list update
     * or onPageLoadFailed.
     */
    private void loadProjects() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        int userType = UserStore.getUserType2();
        String url;
        if (userType == 3 || userType == 6) {
            url = "https://shop.example/wxPhotovoltaic/company/buyer/project/getByCompanyIdPage";
            params.put("projectType", 10);
            params.put("projectStatus", 20);
        } else {
            url = "https://shop.example/wxPhotovoltaic/company/buyer/projectEpc/getEpcProjectPage";
            params.put("projectStatus", 20);
        }
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                ProjectPageDataBean dataBean = JsonUtils.fromJson(result, ProjectPageDataBean.class);
                // Only code 1 updates the list. Any other code, and any error or failure callback,
                // ends the refresh or load-more and takes back the page step.
                if (dataBean.getCode() == 1) {
                    refreshHelper.showSuccessLayout();
                    // The item list sits one level down, inside the response's data object.
                    List<ProjectBasedBean.DataBean> projectData = dataBean.getData().getData();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    // An empty first page shows the empty layout, while an empty load-more page
                    // keeps the current list; both cases stop further load-more.
                    if (projectData == null || projectData.size() == 0) { //没数据了
                        if (!loadingMore) {
                            //没数据了，且并非加载更多，则提示空数据
                            refreshHelper.showEmptyLayout();
                        } else {
                            //没数据了，且为加载更多，用默认显示
                            refreshHelper.showSuccessLayout();
                        }
                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // A first-page load replaces the list and a load-more appends to it. For
                        // example, a second page of 10 items added to 10 existing ones gives 20.
                        if (!loadingMore)
                            dataList.clear();

                        loadingMore = false;
                        dataList.addAll(projectData);
                        // Example: a first page of 7 items gives 7 < 10, so hasMore becomes false
                        // and load-more is shut off.
                        if (dataList.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        refreshHelper.showSuccessLayout();
                        // The adapter always receives the whole accumulated list.
                        adapter.setProjects(dataList);
                    }
                } else {
                    onPageLoadFailed();
                }
            }

            @Override
            public void onError(String errMessage) {
                onPageLoadFailed();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onPageLoadFailed();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more animations as failed. After a failed load-more,
     * pageNum steps back, e.g. from 3 to 2, so the next load-more asks for the same page again,
     * and the shown list stays. After a failed first-page load, the error layout covers the list.
     */
    private void onPageLoadFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (loadingMore) {
            pageNum--;
            loadingMore = false;
        } else {
            refreshHelper.showErrorLayout();
        }
    }

    /**
     * Both the empty view and the error view retry by reloading from page 1.
     */
    private EmptyViewListener stateListener = new EmptyViewListener() {
        @Override
        public void onEmptyChildClick(View v) {
            reloadFirstPage();
        }

        @Override
        public void onErrorChildClick(View v) {
            reloadFirstPage();
        }
    };

    /**
     * Must run before onCreate calls showLoadingLayout, because refreshHelper is created here.
     * PageStatusUtils wraps refreshLayout to switch between the loading, empty, error and success
     * layouts.
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        refreshLayout = findViewById(R.id.sm_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        refreshHelper = PageStatusUtils.create(refreshLayout, stateListener);

        recyclerView = findViewById(R.id.rv_recycler);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("项目列表");
        rightText.setOnClickListener(view -> {

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each item's details click starts ProjectDetailsActivity, passing the project id as the
        // "project_id" extra.
        adapter = new ProjectListAdapter(new ProjectListAdapter.OnDetailsClickListener() {
            @Override
            public void onDetailsClick(int projectId) {
                Intent intent = new Intent(ProjectListActivity.this, ProjectDetailsActivity.class);
                intent.putExtra("project_id", projectId);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
