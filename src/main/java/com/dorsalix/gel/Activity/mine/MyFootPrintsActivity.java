/*
 * Lists the user's browsing history in pages of ten, with pull-to-refresh, load-more and confirmed
 * deletion of single entries. refresh resets the page counter and calls loadRecords, which posts
 * the page number, page size and user id. A successful response goes to onRecordsLoaded, and every
 * failure path in loadRecords goes to showError. records holds all pages loaded so far and is
 * handed to the adapter after each change, while currentPage and hasMore decide what the next
 * load-more request asks for. StatusLayoutManager wraps the refresh layout to switch between
 * loading, empty and content views, and its empty and error placeholders retry through refresh.
 */
package com.dorsalix.gel.Activity.mine;

import androidx.annotation.NonNull;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.BrowseRecord;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.ui.adapter.FootPrintAdapter;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的足迹页面
 */
public class MyFootPrintsActivity extends DSBaseActivity {

    /**
     * Page size sent to the server, also used to tell when the last page has arrived.
     */
    private static final int PAGE_SIZE = 10;
    private TextView titleView;
    private ImageView backButton;
    private TextView topTipView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager statusManager;
    private FootPrintAdapter adapter;
    /**
     * Page number of the latest request, starting at 1.
     */
    private int currentPage = 1;
    /**
     * Set to false once a page comes back empty or shorter than PAGE_SIZE; refresh sets it back to
     * true.
     */
    private boolean hasMore = true;
    private OnStatusChildClickListener retryListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            // Both the empty and the error placeholders retry by reloading from page 1.
            refresh();
        }

        @Override
        public void onErrorChildClick(View view) {
            refresh();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Clears the no-more-data footer set when the last page was reached, so load-more
            // works again after the reload.
            MyFootPrintsActivity.this.refreshLayout.resetNoMoreData();
            refresh();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The page number is advanced before the request is sent, and showError steps it back
            // if that request fails.
            if (hasMore) {
                currentPage++;
                loadRecords();
            } else {
                MyFootPrintsActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };
    /**
     * Entries from all loaded pages. The list is created on the first non-empty page and cleared
     * whenever page 1 loads again.
     */
    private List<BrowseRecord.DataBeanX.DataBean> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot_prints);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        titleView.setText("我的足迹");
        backButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_foot_print);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FootPrintAdapter(this, new FootPrintAdapter.OnFootPrintClickListener() {
            @Override
            public void onFootPrintClick(BrowseRecord.DataBeanX.DataBean data) {
                ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(MyFootPrintsActivity.this);
                dialogBuilder.setMessage("您确定删除此条足迹吗？");
                // Not cancelable, so the dialog closes only through one of its two buttons.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setNegativeButton("我再想想", (dialog, which) -> {
                    dialog.dismiss();
                });
                dialogBuilder.setPositiveButton("删除", (dialog, which) -> {
                    // The delete request starts here and its result arrives later through
                    // deleteRecord's callback, while the dialog closes right away.
                    deleteRecord(data);
                    dialog.dismiss();
                });
                dialogBuilder.show();
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smartrefresh_footprint);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        topTipView = findViewById(R.id.tv_top_view);
        statusManager = new StatusLayoutManager.Builder(refreshLayout).setOnStatusChildClickListener(retryListener).build();

        refresh();
        // The loading view is shown after the request starts, and onRecordsLoaded later replaces
        // it with the empty or content view.
        statusManager.showLoadingLayout();

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.img_back){
            finish();
        }
    }

    private void refresh() {
        currentPage = 1;
        hasMore = true;
        loadRecords();
    }

    private void loadRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // userId is read from the user data held on MyApplication, whereas deleteRecord takes it
        // from UserStore.
        params.put("userId", String.valueOf(MyApplication.userData.getConstructionSideUser().getId()));
        HttpClient.getInstance().post("https://api.example/wxApp/wx/browse/getAllFlowStatPage", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {

                    BrowseRecord browseRecord = JsonUtils.fromJson(result, BrowseRecord.class);
                    if (browseRecord != null){
                        if (browseRecord.getCode() == 1){
                            // The header shows the server's total count, not the number of entries
                            // loaded so far.
                            topTipView.setText("共" + browseRecord.getData().getTotalElements() + "条，可查看用户近一个月内的浏览记录");
                            onRecordsLoaded(browseRecord.getData().getData());
                        } else {
                            showError(browseRecord.getMsg());
                        }
                    } else {
                        showError("BrowseRecord数据解析失败");
                    }
                } catch (Exception e){
                    showError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                showError(errorMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showError(e.getMessage());
            }
        });
    }

    /**
     * Performs the same two layout calls as onRecordsLoaded and shows the message. records is left
     * unchanged, and a failed next page is given back so the next pull asks for it again.
     */
    private void showError(String errorMsg) {
        // For example, a failed page 3 request sets currentPage back to 2, while a failed page 1
        // request leaves it at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils.show(errorMsg);
    }

    private void fetchSearchSample() {
        HttpClient.getInstance().get("https://shop.example/item/pageSearchJson?q=iphone", new HttpCallback() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String result) {
            }
        });
    }

    private void onRecordsLoaded(List<BrowseRecord.DataBeanX.DataBean> dataBeans) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // An empty first page means there is no history, so the empty view is shown. An empty
        // later page keeps the list already shown and only ends paging.
        if (dataBeans == null || dataBeans.size() == 0){
            if (currentPage == 1){
                statusManager.showEmptyLayout();
            } else {
                statusManager.showSuccessLayout();
            }
            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        if (records == null){
            records = new ArrayList<>();
        }
        // Page 1 replaces the list, so pull-to-refresh does not duplicate entries already shown.
        if (currentPage == 1){
            records.clear();
        }
        records.addAll(dataBeans);
        // A short page ends paging. With 23 entries the pages hold 10, 10 and 3, so hasMore turns
        // false after page 3 without an extra request.
        if (dataBeans.size() < PAGE_SIZE){
            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        statusManager.showSuccessLayout();
        // The whole accumulated list is passed each time, not just the new page.
        adapter.setFootPrints(records);
    }

    private void deleteRecord(BrowseRecord.DataBeanX.DataBean item) {
        // A null entry returns before the loading dialog is shown.
        if (item == null) return;
        loadingDialog.show();
        HashMap<Object, Object> params = new HashMap<>();
        // The delete request sends the entry's date and goods id plus the current user id.
        params.put("date", String.valueOf(item.getDate()));
        params.put("goodsId", String.valueOf(item.getGoodsid()));
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().delete("https://api.example/wxApp/wx/browse/delflowstat", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                try {

                    // The delete response is parsed with the same BrowseRecord model as the list
                    // response, and success is checked the same way, by code 1.
                    BrowseRecord browseRecord = JsonUtils.fromJson(result, BrowseRecord.class);
                    if (browseRecord != null){
                        if (browseRecord.getCode() == 1){
                            // Removes the entry locally and re-sets the adapter instead of
                            // reloading pages, so currentPage and the header total stay unchanged.
                            records.remove(item);
                            adapter.setFootPrints(records);
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(browseRecord.getMsg());
                        }
                    }
                } catch (Exception e){

                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
