/*
 * Shows the user's recharge records as a paged list, and tapping a record opens a detail screen
 * for it. requestRecords posts the current pageNum with a page size of 10. On code 1 it either
 * replaces records (when the response is page 1) or appends to them, and decides hasMore by
 * comparing the response's current and total values. Pull-to-refresh resets pageNum to 1,
 * load-more increments it, and a failed request rolls it back. The empty and error views retry
 * with whatever pageNum currently holds.
 */
package com.dorsalix.gel.Fragment.shine;

import androidx.annotation.NonNull;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.RechargeRecordDetailsActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.RechargeRecordBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.RechargeRecordAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeRecordFragment extends BaseFragment {


    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private RechargeRecordAdapter adapter;

    private List<RechargeRecordBean.DataBean.RecordsBean> records;

    private boolean hasMore = true;

    private int pageNum = 1;

    private StatusLayoutManager refreshHelper;

    /**
     * Both retries resend the current pageNum without resetting it.
     */
    private OnStatusChildClickListener statusListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            requestRecords();
        }

        @Override
        public void onErrorChildClick(View view) {
            requestRecords();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageNum = 1;
            requestRecords();
            // The refresh indicator is closed right after the request is sent, before any response
            // arrives.
            refreshLayout.finishRefresh();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            if (hasMore) {
                // pageNum is raised first; onRequestFailed lowers it if this request fails.
                pageNum++;
                requestRecords();
            } else {
                RechargeRecordFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    };

    private void requestRecords() {
        Map params = new HashMap<>();
        // The page number is sent as a string and the page size as an integer.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", 10);
        HttpClient.getInstance().post("https://shop.example/complex/company/buyer/userRecharge/page", params,
                new HttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onRequestFailed();
                    }

                    @Override
                    public void onError(String msg) {
                        onRequestFailed();
                    }

                    @Override
                    public void onSuccess(Response response, String result) {
                        // Any response that reaches onSuccess switches to the content view before
                        // its code is checked.
                        refreshHelper.showSuccessLayout();
                        RechargeRecordBean bean = JsonUtils.fromJson(result, RechargeRecordBean.class);
                        if (bean.getCode() == 1) {
                            RechargeRecordBean.DataBean data = bean.getData();
                            // Null data shows the empty view and leaves hasMore and the list
                            // unchanged.
                            if (data == null) {
                                refreshHelper.showEmptyLayout();
                                return;
                            }
                            // For example, current 1 with total 3 keeps paging open, while current
                            // 3 with total 3 ends it.
                            if (data.getCurrent() < data.getTotal()) {
                                hasMore = true;
                                refreshLayout.finishLoadMore();
                            } else {
                                hasMore = false;
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            if (records == null) {
                                records = new ArrayList<>();
                            }
                            // The response's own page number, not the local pageNum, decides
                            // between replacing and appending. Page 1 makes the response's list
                            // the new records.
                            if (data.getCurrent() == 1) {
                                records.clear();
                                records = data.getRecords();
                            } else {
                                // Any later page adds its rows to the existing list.
                                records.addAll(data.getRecords());
                            }
                            adapter.setRecords(records);
                            // The empty check runs after the adapter has the list, so an empty
                            // first page shows the empty view.
                            if (records == null || records.size() <= 0) {
                                refreshHelper.showEmptyLayout();
                            }
                        } else {
                            // A code other than 1 shows the error view, whatever page was
                            // requested.
                            refreshHelper.showErrorLayout();
                        }
                    }
                });
    }

    private void onRequestFailed() {
        // Only the load-more indicator is ended here, since onRefresh has already closed the
        // refresh indicator.
        refreshLayout.finishLoadMore(false);
        // For example, a failed page 3 sets pageNum back to 2 so the next load-more retries page
        // 3. A failure at page 1 shows the error view instead.
        if (pageNum > 1) {
            pageNum--;
        } else {
            refreshHelper.showErrorLayout();
        }
    }

    private void refresh() {
        // Requests whatever pageNum holds, which is 1 on the first call from initViews.
        requestRecords();
    }

    public static RechargeRecordFragment newInstance() {
        RechargeRecordFragment fragment = new RechargeRecordFragment();
        Bundle args = new Bundle();
        // The arguments Bundle stays empty; this fragment reads nothing from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv_recycler);
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RechargeRecordAdapter(new RechargeRecordAdapter.OnRechargeClickListener() {
            @Override
            public void onRechargeClick(RechargeRecordBean.DataBean.RecordsBean record) {
                Intent intent = new Intent(getActivity(), RechargeRecordDetailsActivity.class);
                // The whole record goes in as an Intent extra, so its type has to be Serializable
                // or Parcelable for putExtra to accept it.
                intent.putExtra("arg_data", record);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // PageStatusUtils is given the refresh layout and statusListener, and the manager it
        // returns drives the loading, empty and error views.
        refreshHelper = PageStatusUtils.create(refreshLayout, statusListener);
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_record;
    }
}
