/*
 * Shows a paged, pull-to-refresh list of projects from a project-page endpoint and returns the one
 * the user taps as this activity's result. onCreate binds the views in initView and then requests
 * page 1 through loadProjects. refreshListener and statusListener call loadProjects again after
 * adjusting pageNum, hasMore and loadMore. Those fields and projectList carry paging state from
 * one response to the next: loadMore decides whether a response replaces or extends the list, and
 * hasMore stops further page requests. Tapping a row puts the project on the launching intent
 * under PROJECT_DATA_EXTRA, sets RESULT_OK and finishes.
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
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ProjectAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectBaseActivity extends DSBaseActivity {

    /**
     * Key under which onProjectClick stores the chosen ProjectBasedBean.DataBean on the result
     * intent.
     */
    public static final String PROJECT_DATA_EXTRA = "project_data";
    public static final int PAGE_SIZE_HINT = 2;

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private StatusLayoutManager statusManager;
    private ProjectAdapter projectAdapter;
    private String searchKeyword;
    /**
     * Stays null until the first non-empty response creates it. After that, every non-empty page
     * is merged into this same list, which is then handed to projectAdapter.
     */
    private List<ProjectBasedBean.DataBean> projectList;

    /**
     * Starts at 1. onRefresh resets it to 1 and onLoadMore raises it by one, and it is sent
     * unchanged in each request. A retry from the empty or error layout therefore asks for the
     * same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Turns false when a response leaves fewer than pageSize rows in projectList or returns no
     * rows at all. Only onRefresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * True from onLoadMore until a non-empty response has been appended. It tells onSuccess to
     * keep the existing rows.
     */
    boolean loadMore = false;

    /**
     * Attached to refreshLayout in initView. onRefresh starts over from page 1 with loadMore cleared, so
     * the next successful response replaces the list. onLoadMore sets loadMore before asking for the next
     * page, so that response is appended.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {

            // Clears the no-more-data state that finishLoadMoreWithNoMoreData set, so pull-up
            // loading works again after a refresh.
            refreshLayout.setNoMoreData(false);
            pageNum = 1;
            hasMore = true;
            loadMore = false;
            loadProjects();

        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {

            loadMore = true;
            // When hasMore is false, no request is made. The outer refreshLayout field is named in
            // full because the parameter has the same name and shadows it.
            if (hasMore) {
                pageNum = pageNum + 1;
                loadProjects();
            } else {
                ProjectBaseActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    };

    /**
     * The empty and error callbacks both re-request the current pageNum. The custom one does nothing.
     */
    private OnStatusChildClickListener statusListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadProjects();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadProjects();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_base);

        initView();
        loadProjects();

    }


    /**
     * Posts the filter map with the current pageNum and pageSize; the fixed status, contract and
     * authority values go out on every page. The callback reads statusManager, refreshLayout and
     * projectAdapter, so this must only run after initView has set them.
     */
    private void loadProjects()
    {
        Map<Object, Object> map = new HashMap<>();
        map.put("params", "");
        map.put("projectStatus", 20);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        map.put("contractType", 40);
        map.put("villageReportingAuthority", 0);
        HttpClient.getInstance()
                .post("https://api.example/wxPhotovoltaic/company/buyer/projectEpc/getEpcProjectPage", map, new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        // The success layout is shown before the body is parsed. A response whose
                        // code is not 1 does nothing past this point.
                        statusManager.showSuccessLayout();

                        ProjectPageDataBean bean = JsonUtils.fromJson(result, ProjectPageDataBean.class);
                        if (bean.getCode() == 1) {
                            ProjectPageDataBean.DataBean data = bean.getData();
                            // A null data block returns before refreshLayout.finishLoadMore() and finishRefresh() are
                            // called.
                            if (data == null)
                                return;
                            List<ProjectBasedBean.DataBean> projects = data.getData();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            if (projects != null && projects.size() != 0) {
                                if (projectList == null) {
                                    projectList = new ArrayList<>();
                                }
                                // A first load or refresh drops the old rows. A load-more keeps
                                // them and appends the new page.
                                if (!loadMore) {
                                    projectList.clear();
                                }
                                loadMore = false;
                                projectList.addAll(projects);
                                // Example with pageSize 10: a first page of 7 rows leaves 7 in
                                // projectList, so hasMore becomes false and the footer shows no
                                // more data. A full first page of 10 leaves hasMore true.
                                if (projectList.size() < pageSize) {
                                    hasMore = false;
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // An empty first page calls statusManager.showEmptyLayout(). An empty later page
                                // calls showSuccessLayout() and keeps the rows already shown.
                                if (!loadMore) {
                                    statusManager.showEmptyLayout();
                                } else {
                                    statusManager.showSuccessLayout();
                                }
                                hasMore = false;
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            statusManager.showSuccessLayout();
                            // The adapter always receives the whole accumulated list, not just the
                            // page that arrived.
                            projectAdapter.setProjects(projectList);

                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Server-reported errors and transport failures are both handled by
                        // showLoadFailed.
                        showLoadFailed();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        showLoadFailed();
                    }
                });
    }

    /**
     * Ends refresh and load-more as failed, then shows the error layout. Its retry click calls
     * loadProjects with pageNum unchanged.
     */
    private void showLoadFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        statusManager.showErrorLayout();
    }


    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);

        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        refreshLayout = findViewById(R.id.sm_refresh);
        titleLine = findViewById(R.id.view_top_title_line);

        recyclerView = findViewById(R.id.rv_recycler);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("项目选择");


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The status manager wraps refreshLayout, so the empty and error layouts take the place of
        // the refreshable list. The default click target on the empty view is hidden.
        statusManager = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(statusListener)
                .build();

        projectAdapter = new ProjectAdapter(new ProjectAdapter.OnProjectClickListener() {
            @Override
            public void onProjectClick(ProjectBasedBean.DataBean project) {
                // The intent that launched this activity is reused as the result intent, so any
                // extras it carried go back to the caller along with the project.
                Intent intent = getIntent();
                intent.putExtra(PROJECT_DATA_EXTRA, project);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(projectAdapter);

    }


}
