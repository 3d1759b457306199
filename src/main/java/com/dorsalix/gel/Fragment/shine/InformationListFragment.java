/*
 * Shows the message list as a paged, pull-to-refresh list and opens a detail page with the content
 * of a tapped message. The refresh listener, loadInformation and onLoadFailed share pageNum,
 * hasMore and loadingMore, and informationList keeps adding pages until a fresh load clears it.
 * initViews builds the views and the status layouts and then calls reload for the first page.
 * Retries from the empty and error layouts also go through reload.
 */
package com.dorsalix.gel.Fragment.shine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AnnouncementAdapter2;

import com.dorsalix.gel.Activity.shine.AnnouncementDetailsActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.InformationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InformationListFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayoutManager statusManager;
    private AnnouncementAdapter2 informationAdapter;
    /**
     * Created on the first non-empty page and handed to the adapter after each one. A fresh load
     * clears it before adding.
     */
    List<InformationBean.DataBean> informationList;

    /**
     * True while the pending request is a load-more. A non-empty page and onLoadFailed set it back
     * to false.
     */
    boolean loadingMore = false;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasMore = true;


    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {

            refreshLayout.resetNoMoreData();
            reload();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            loadingMore = true;
            if (hasMore) {
                pageNum++;
                loadInformation();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    private void loadInformation() {
        Map<String, Object> params = new HashMap<>();

        // Only the paging values are sent with this request.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/administrator/message/showMessage", params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                statusManager.showSuccessLayout();
                InformationBean infoBase = JsonUtils.fromJson(responseBody, InformationBean.class);
                // A code other than 1 leaves the list, the paging state and the refresh indicators
                // as they are.
                if (infoBase.getCode() == 1) {
                    List<InformationBean.DataBean> infoList = infoBase.getData();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    // Null or empty data ends paging. An empty first page shows the empty
                    // layout, an empty later page the success layout.
                    if (infoList != null && infoList.size() != 0) {
                        if (informationList == null) {
                            informationList = new ArrayList<>();
                        }
                        if (!loadingMore) {
                            informationList.clear();
                        }
                        loadingMore = false;
                        informationList.addAll(infoList);
                        // Compares the running total with pageSize. A first page of 4 ends paging.
                        // Pages of 10 and then 5 give 15, which keeps hasMore true until an empty
                        // page arrives.
                        if (informationList.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        statusManager.showSuccessLayout();
                        // The same informationList instance is passed to the adapter after every
                        // page.
                        informationAdapter.setNewData(informationList);
                    } else {
                        if (!loadingMore) {
                            statusManager.showEmptyLayout();
                        } else {
                            statusManager.showSuccessLayout();
                        }

                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

            }

            @Override
            public void onError(String errorMsg) {
                onLoadFailed();
            }
        });
    }

    /** Ends both indicators; a failed load-more gives its page back. */
    private void onLoadFailed() {
        // A failed load-more steps pageNum back and clears loadingMore, so the next load-more
        // requests the same page again.
        if (loadingMore) {
            pageNum--;
            loadingMore = false;
        }
        // Passing false ends both indicators as failed. No toast is shown for these failures.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Resets to page 1 as a fresh load, so the next non-empty page replaces informationList.
     */
    private void reload() {
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadInformation();
    }

    public static InformationListFragment newInstance() {
        return new InformationListFragment();
    }

    @Override
    protected int getLayoutId() {
        // Same list page as the announcement tab.
        return R.layout.fragment_announcement;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The default click view of the empty layout is hidden, and retryListener handles the
        // remaining child clicks.
        statusManager = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(retryListener)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        informationAdapter = new AnnouncementAdapter2();
        informationAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {

            // The tapped position indexes the adapter's getData() list, and only the item's content is
            // passed on.
            InformationBean.DataBean item = informationAdapter.getData().get(position);
            // The title string is fixed here; only the content field comes from the item.
            AnnouncementDetailsActivity.start(getActivity(), "消息详情", item.getContent());
        });
        recyclerView.setAdapter(informationAdapter);

        // The first page is requested only after the listener, the status layouts and the adapter
        // exist, because the callbacks use all three.
        reload();
    }

    /**
     * Empty and error child clicks both start a fresh load from page 1.
     */
    private OnStatusChildClickListener retryListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            reload();
        }

        @Override
        public void onErrorChildClick(View view) {
            reload();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };
}
