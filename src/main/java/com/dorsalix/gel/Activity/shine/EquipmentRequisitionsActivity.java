/*
 * Shows a paged list of equipment requisition records for one project, whose id comes from the
 * launching Intent. onCreate binds the views, then loadFromIntent shows the loading view and
 * requests page 1. The refresh layout's listener either restarts at page 1 or advances pageNum and
 * asks for the next page. The fields pageNum, loadingMore and hasMore are shared by all of these
 * and tell the one response handler whether to replace or append records. onLoadFailed rolls
 * pageNum back when a load-more fails, and statusManager switches the area around the list between
 * loading, empty, error and success views.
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
import com.dorsalix.gel.Model.EquipmentRequisitionsBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.EquipmentRequisitionAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EquipmentRequisitionsActivity extends DSBaseActivity {

    /** 项目ID */
    public static final String PROJECT_ID_EXTRA = "project_id";

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightTitleText;
    private ImageView rightImage;
    private View titleLine;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int projectId;

    private EquipmentRequisitionAdapter adapter;
    private StatusLayoutManager statusManager;
    /**
     * True while a load-more request is in flight. onLoadMore sets it; reloadFirstPage, a
     * non-empty successful response and onLoadFailed clear it. The response handler reads it to
     * choose between clearing and appending records, and between the empty view and the success
     * view.
     */
    boolean loadingMore = false;
    /**
     * One-based page index sent as pageNum. It is reset to 1 on refresh, raised before each
     * load-more and lowered again when a load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasMore = true; // 是否有下一页
    /**
     * Accumulated rows handed to the adapter. It is created on the first non-empty page and
     * cleared whenever a first-page response arrives.
     */
    private List<EquipmentRequisitionsBean.DataBean.RecordsBean> records;

    /**
     * Resets paging to the first page and then requests it. The fields must be reset before
     * loadRequisitions, because the request map is built from them.
     */
    private void reloadFirstPage() {
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadRequisitions();
    }

    /**
     * Builds the request from the current pageNum, pageSize and projectId, so callers must set
     * those fields first. Success with code 1 merges the records, while a non-1 code, onError and
     * onFailure all go to onLoadFailed.
     */
    private void loadRequisitions() {
        Map<Object, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("projectId", projectId);
        String tag = "getProjectList: " + map.toString();

        HttpClient.getInstance()
                .post("https://mall.example/complex/company/buyer/material/selectFunderMaterialSituation", map, new HttpCallback() {

                    @Override
                    public void onSuccess(Response response, String data) {
                        statusManager.showSuccessLayout();
                        // The body is parsed into EquipmentRequisitionsBean, and only code 1
                        // counts as success.
                        final EquipmentRequisitionsBean bean = JsonUtils.fromJson(data, EquipmentRequisitionsBean.class);
                        if (bean.getCode() == 1) {
                            List<EquipmentRequisitionsBean.DataBean.RecordsBean> newRecords = bean.getData().getRecords();
                            // Both indicators are finished whichever gesture started the request,
                            // because the handler does not track which one is active.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            if (newRecords != null && newRecords.size() != 0) {
                                if (records == null) {
                                    records = new ArrayList<>();
                                }
                                // A first-page response replaces the existing rows, and a
                                // load-more response appends to them.
                                if (!loadingMore) {
                                    records.clear();
                                }
                                loadingMore = false;
                                records.addAll(newRecords);
                                // Once hasMore is false, only reloadFirstPage sets it back to true.
                                if (records.size() < pageSize) {
                                    hasMore = false;
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                statusManager.showSuccessLayout();
                                // The adapter receives the same list instance on every successful
                                // page.
                                adapter.setRequisitions(records);
                            } else {
                                // An empty first page shows the empty view. An empty later page
                                // keeps the rows already shown and only stops further load-more.
                                if (!loadingMore) {
                                    statusManager.showEmptyLayout();
                                } else {
                                    statusManager.showSuccessLayout();
                                }
                                hasMore = false;
                                refreshLayout.finishLoadMoreWithNoMoreData();

                            }
                        } else {
                            onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        onLoadFailed();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        onLoadFailed();
                    }
                });
    }

    /** Ends both indicators; a failed load-more gives its page back, a failed first load shows the error view. */
    private void onLoadFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (loadingMore) {
            // Example: onLoadMore raised pageNum from 2 to 3 and that request failed, so pageNum
            // drops back to 2 and the next load-more asks for page 3 again.
            pageNum--;
            loadingMore = false;
        } else {
            // Only a failed first-page load replaces the list with the error view; a failed
            // load-more keeps the rows on screen.
            statusManager.showErrorLayout();
        }
    }

    /**
     * 加载Intent数据
     */
    private void loadFromIntent() {
        Intent intent = getIntent();
        projectId = intent.getIntExtra(PROJECT_ID_EXTRA, -1);
        // The loading view is shown before the request so it covers the list until a callback
        // switches the status.
        statusManager.showLoadingLayout();
        reloadFirstPage();
    }

    /**
     * Both the empty and the error view retry the current page without resetting pageNum.
     */
    private OnStatusChildClickListener statusListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadRequisitions();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadRequisitions();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        toolbar = this.findViewById(R.id.rl_toolbar);
        backButton = this.findViewById(R.id.img_back);
        titleText = this.findViewById(R.id.tv_main_title);
        progressBar = this.findViewById(R.id.progressBar1);
        rightTitleText = this.findViewById(R.id.tv_right);
        rightImage = this.findViewById(R.id.img_right);
        titleLine = this.findViewById(R.id.view_top_title_line);
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);
        // The back arrow simply finishes the activity.
        backButton.setOnClickListener(v -> EquipmentRequisitionsActivity.this.finish());
        titleText.setText("设备领用情况");

        // One listener handles both refresh (onRefresh) and load-more (onLoadMore).
        refreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener);// 刷新与加载更多

        // 初始化页面状态管理-错误、异常、加载
        statusManager = PageStatusUtils.create(refreshLayout, statusListener);

        // The adapter is set up before loadFromIntent runs, because the response handler calls
        // adapter.setRequisitions.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EquipmentRequisitionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_requisitions);
        // initView must run before loadFromIntent, since the request path uses statusManager,
        // refreshLayout and adapter, which initView creates.
        initView();
        loadFromIntent();

    }

    /**
     * 刷新
     */
    private OnRefreshLoadMoreListener refreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // resetNoMoreData re-enables load-more after finishLoadMoreWithNoMoreData has locked
            // it. reloadFirstPage then sets hasMore back to true.
            EquipmentRequisitionsActivity.this.refreshLayout.resetNoMoreData();
            reloadFirstPage();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            loadingMore = true;
            if (hasMore) {
                // Incremented before the request, because loadRequisitions reads pageNum into the map.
                pageNum++;
                loadRequisitions();
            } else {
                EquipmentRequisitionsActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };
}
