package com.dorsalix.gel.Activity.mine;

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
import com.dorsalix.gel.Tools.http.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.i.e_2;

import app.ui.adapter.FootPrintAdapter;
import ext.shop.core.dialog.ConfirmDialog;

import h.a.a.a.c_2;
import h.a.a.a.f_2;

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
     * A page with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private TextView titleView;
    private ImageView backButton;
    private TextView topTipView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private f_2 statusManager;
    private FootPrintAdapter adapter;
    /**
     * Pages are 1-based. refresh resets this to 1.
     */
    private int currentPage = 1;
    private boolean hasMore = true;
    /**
     * The a and b callbacks both reload from the first page. c does nothing.
     */
    private c_2 retryListener = new c_2() {
        @Override
        public void a(View view) {
            refresh();
        }

        @Override
        public void b(View view) {
            refresh();
        }

        @Override
        public void c(View view) {

        }
    };

    private e_2 refreshListener = new e_2() {
        @Override
        public void a(h_2 refreshLayout) {
            MyFootPrintsActivity.this.refreshLayout.o();
            refresh();
        }

        @Override
        public void b(h_2 refreshLayout) {
            // currentPage is raised before the request, so loadRecords asks for the next page.
            if (hasMore) {
                currentPage++;
                loadRecords();
            } else {
                MyFootPrintsActivity.this.refreshLayout.b();
            }
        }
    };
    /**
     * Holds rows from all pages loaded so far. It is created on the first non-empty page.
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
                ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(MyFootPrintsActivity.this);
                dialogBuilder.setMessage("您确定删除此条足迹吗？");
                // The dialog is not cancelable, so it closes only through one of its two buttons.
                // Only the positive button deletes.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setNegativeButton("我再想想", (dialog, which) -> {
                    dialog.dismiss();
                });
                dialogBuilder.setPositiveButton("删除", (dialog, which) -> {
                    deleteRecord(data);
                    dialog.dismiss();
                });
                dialogBuilder.build().show();
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smartrefresh_footprint);
        refreshLayout.a(refreshListener);
        topTipView = findViewById(R.id.tv_top_view);
        statusManager = new f_2.d_2(refreshLayout).a(retryListener).a();

        refresh();
        statusManager.f();

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.img_back){
            finish();
        }
    }

    private void refresh() {
        // hasMore is reset with the page, so load-more works again after a full refresh.
        currentPage = 1;
        hasMore = true;
        loadRecords();
    }

    private void loadRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("userId", String.valueOf(MyApplication.application.getParentUserInfo().getUserid()));
        HttpClient.getInstance().post("https://api.example/wxApp/wx/browse/getAllFlowStatPage", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {

                    BrowseRecord browseRecord = JsonUtils.fromJson(result, BrowseRecord.class);
                    if (browseRecord != null){
                        if (browseRecord.getCode() == 1){
                            // The header count comes from totalElements in the response, not from
                            // the rows loaded.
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
     * unchanged.
     */
    private void showError(String errorMsg) {
        refreshLayout.e();
        refreshLayout.d();
        ToastUtils.showToast(errorMsg);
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

    /**
     * Page 1 replaces the list and later pages append to it. For example, 10 rows then 4 rows
     * gives 14 records, and hasMore becomes false. An empty page also ends paging, with a
     * different status for page 1 and for later pages.
     */
    private void onRecordsLoaded(List<BrowseRecord.DataBeanX.DataBean> dataBeans) {
        refreshLayout.e();
        refreshLayout.d();
        if (dataBeans == null || dataBeans.size() == 0){
            if (currentPage == 1){
                statusManager.d();
            } else {
                statusManager.g();
            }
            hasMore = false;
            refreshLayout.b();
            return;
        }
        if (records == null){
            records = new ArrayList<>();
        }
        if (currentPage == 1){
            records.clear();
        }
        records.addAll(dataBeans);
        // For example, 7 rows against a page size of 10 means there is nothing more to load.
        if (dataBeans.size() < PAGE_SIZE){
            hasMore = false;
            refreshLayout.b();
        }
        statusManager.g();
        adapter.setFootPrints(records);
    }

    private void deleteRecord(BrowseRecord.DataBeanX.DataBean item) {
        // A null item sends no request.
        if (item == null) return;
        loadingDialog.show();
        HashMap<Object, Object> params = new HashMap<>();
        // date and goodsId together identify the record to delete.
        params.put("date", String.valueOf(item.getDate()));
        params.put("goodsId", String.valueOf(item.getGoodsid()));
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().delete("https://api.example/wxApp/wx/browse/delflowstat", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {

                    BrowseRecord browseRecord = JsonUtils.fromJson(result, BrowseRecord.class);
                    if (browseRecord != null){
                        if (browseRecord.getCode() == 1){
                            // On code 1 the row is removed from the local list instead of
                            // reloading, so the paging state is unchanged.
                            records.remove(item);
                            adapter.setFootPrints(records);
                            ToastUtils.showToast("删除成功");
                            loadingDialog.dismiss();
                        } else {
                            ToastUtils.showToast(browseRecord.getMsg());
                        }
                    }
                } catch (Exception e){

                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
