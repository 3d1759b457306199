/*
 * Lists the warehouse acceptance records for one reservation, ten per page, with pull-to-refresh
 * and load-more. It also lets users of one user type mark the reservation's equipment pickup as
 * finished. The reservation id comes from the site application item passed as the fragment's
 * argument. refreshData resets paging and loads page 1, while load-more raises pageNum and loads
 * the next page, and loadingMore tells the shared response handler whether to replace or append
 * records. Failures go through onLoadFailed, and the finish action sends only the reservation id
 * and reports its result by toast without reloading the list.
 */
package com.dorsalix.gel.Fragment.shine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.WarehouseAcceptanceBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.WarehouseAcceptanceAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WarehouseAcceptanceFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WarehouseAcceptanceAdapter adapter;
    private StatusLayoutManager refreshHelper;
    /**
     * Id taken from the argument item, which stays null if the argument holds no item. Every
     * request sends it as reservationId.
     */
    private String reservationId;

    /**
     * Records gathered across pages. The list is created on the first non-empty page and handed to
     * the adapter after each such page.
     */
    private List<WarehouseAcceptanceBean.DataBean.RecordsBean> records;

    /**
     * Current page, starting at 1. Load-more raises it before its request, and onLoadFailed lowers
     * it when that request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    // Set while a load-more request is pending, so its results are appended
    boolean loadingMore = false;
    /**
     * Cleared once a reply shows there are no more pages. Load-more then ends without a request
     * until refreshData sets it again.
     */
    private boolean hasMore = true;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Resets the layout's no-more-data state so load-more can run again after the reload.
            refreshLayout.resetNoMoreData();
            refreshData();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            // Set before the hasMore check, so it stays set when no request is made; refreshData
            // clears it.
            loadingMore = true;
            if (hasMore) {
                pageNum++;
                loadRecords();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    private OnStatusChildClickListener stateListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            refreshData();
        }

        @Override
        public void onErrorChildClick(View view) {
            refreshData();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * The item is stored as a Serializable under the key data, and initViews reads it back and
     * keeps only its id.
     */
    public static WarehouseAcceptanceFragment newInstance(SiteApplicationBean.DataBean data) {
        WarehouseAcceptanceFragment fragment = new WarehouseAcceptanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warehouse_acceptance;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        refreshHelper = PageStatusUtils.create(refreshLayout, stateListener);
        adapter = new WarehouseAcceptanceAdapter();
        recyclerView.setAdapter(adapter);
        // Workers finish the equipment purchase from here, after the same question as the
        // requisition screen.
        View finishButton = findViewById(R.id.bt_finish);
        // The button is shown only when the stored user type is 5, and is removed from the layout
        // otherwise.
        finishButton.setVisibility(UserStore.getUserType2() == 5 ? View.VISIBLE : View.GONE);
        // The finish request runs only when the confirm dialog is confirmed; cancelling does
        // nothing.
        finishButton.setOnClickListener(v -> new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                .setMessage("是否完成设备领用")
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finishEquipmentPurchase();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show());
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        SiteApplicationBean.DataBean data = (SiteApplicationBean.DataBean) getArguments().getSerializable("data");
        if (data != null){
            reservationId = data.getId();
        }
        // Loads page 1 only after reservationId is set, since the request sends it.
        refreshData();
    }

    private void loadRecords() {
        Map<Object, Object> params = new HashMap<>();
        params.put("reservationId", reservationId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/warehouseAcceptance/page", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                // The content view is shown and the refresh ended before the reply is parsed. The
                // branches below may then switch to the empty or error view.
                refreshHelper.showSuccessLayout();
                refreshLayout.finishRefresh();
                WarehouseAcceptanceBean bean = JsonUtils.fromJson(json, WarehouseAcceptanceBean.class);
                if (bean.getCode() == 1) {
                    List<WarehouseAcceptanceBean.DataBean.RecordsBean> recordList = bean.getData().getRecords();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (recordList != null && recordList.size() != 0) {
                        if (records == null) {
                            records = new ArrayList<>();
                        }

                        if (!loadingMore) {
                            records.clear();
                        }
                        loadingMore = false;
                        records.addAll(recordList);
                        // Compares the total gathered so far, not the page received, with
                        // pageSize. For example, a first page of 6 gives 6 < 10 and ends paging.
                        // Pages of 10 and 3 give 13, so paging ends only when a later page comes
                        // back empty.
                        if (records.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        refreshHelper.showSuccessLayout();
                        adapter.setNewData(records);
                    } else {
                        // An empty first page shows the empty layout. An empty load-more page shows the content and
                        // keeps the records already listed.
                        if (!loadingMore) {
                            refreshHelper.showEmptyLayout();
                        } else {
                            refreshHelper.showSuccessLayout();
                        }
                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Any code other than 1 shows the error layout. The announcement list, by contrast, does
                    // nothing on such replies.
                    refreshHelper.showErrorLayout();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport and server failures show a toast and end the indicators. The paging
                // counters keep the values they had before the request.
                onLoadFailed();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                onLoadFailed();
                ToastUtils.show(msg);
            }
        });
    }

    /** Ends both indicators; a failed load-more gives its page back. */
    private void onLoadFailed() {
        // The pageNum > 1 guard keeps the page at 1 or more. loadingMore keeps its value here: the
        // next load-more sets it again, and refreshData clears it.
        if (loadingMore && pageNum > 1) {
            pageNum--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Resets all paging state before loading, so pull-to-refresh and both retries start over at
     * page 1, and the next non-empty reply replaces the list.
     */
    private void refreshData() {
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadRecords();
    }

    /**
     * The base class's loading dialog covers the request and is dismissed on every outcome.
     * Success is judged by the reply's isSuccess, and on any other reply the server's message is
     * shown as a toast.
     */
    private void finishEquipmentPurchase() {
        Map<Object, Object> params = new HashMap<>();
        loadingDialog.show();
        params.put("reservationId", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/equipmentPurchase/finalEdit", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                loadingDialog.dismiss();
                HttpResBean jsonBean = JsonUtils.fromJson(json, HttpResBean.class);
                if (jsonBean.isSuccess()) {
                    ToastUtils.show("设备领用完成");
                } else {
                    ToastUtils.show(jsonBean.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
