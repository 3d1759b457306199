/*
 * Shows a paged list of public notices with pull-to-refresh and load-more, fetching ten per page.
 * refreshData resets the paging state and requests page 1, while onLoadMore raises pageNum and
 * requests the next page. The loadingMore flag tells the shared response handler whether to
 * replace or append to the accumulated announcements list. The status layout manager switches
 * between the content, empty and error views, and retrying from the empty or error view runs
 * refreshData. Tapping an item passes a fixed title and that item's content to the details screen.
 */
package com.dorsalix.gel.Fragment.shine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.AnnouncementDetailsActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.AnnouncementBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.AnnouncementAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AnnouncementFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private AnnouncementAdapter adapter;

    private StatusLayoutManager refreshHelper;

    // Set while a load-more request is pending, so its results are appended
    boolean loadingMore = false;

    /**
     * Page sent to the server, starting at 1. Load-more raises it before its request, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Cleared once a reply shows there are no further pages. While it is clear, load-more ends at
     * once without a request, until refreshData sets it again.
     */
    private boolean hasMore = true;

    /**
     * Items gathered across pages. The list is created on the first non-empty page and handed to
     * the adapter after each such page.
     */
    List<AnnouncementBean.DataBean> announcements;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Clears the layout's no-more-data state so load-more can run again after the reload.
            refreshLayout.resetNoMoreData();
            refreshData();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            // Set before the hasMore check, so it stays set even when no request is made; the next
            // refreshData clears it.
            loadingMore = true;
            if (hasMore) {
                pageNum++;
                loadAnnouncements();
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

    public static AnnouncementFragment newInstance() {
        AnnouncementFragment fragment = new AnnouncementFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // Wraps the refresh layout so the empty and error views can take its place; the default
        // click target on the empty view is hidden.
        refreshHelper = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false).setOnStatusChildClickListener(stateListener).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AnnouncementAdapter();
        // The position indexes the adapter's current data, which is the announcements list last
        // given to setNewData.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter, view, position) -> {
            AnnouncementBean.DataBean data = adapter.getData().get(position);
            AnnouncementDetailsActivity.start(getActivity(), "公告详情", data.getContent());
        });
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement;
    }

    private void loadAnnouncements() {
        Map<Object, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/administrator/publicNotice/queryNotice", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                refreshHelper.showSuccessLayout();
                AnnouncementBean bean = JsonUtils.fromJson(json, AnnouncementBean.class);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A code other than 1 only ends the indicators, leaving the view status and the
                // shown items as they were.
                if (bean.getCode() == 1) {
                    List<AnnouncementBean.DataBean> announcementList = bean.getData();
                    if (announcementList != null && announcementList.size() != 0) {
                        if (announcements == null) {
                            announcements = new ArrayList<>();
                        }

                        if (!loadingMore) {
                            announcements.clear();
                        }
                        loadingMore = false;
                        announcements.addAll(announcementList);
                        // Compares the total gathered so far, not the page just received, with
                        // pageSize. For example, a first page of 7 gives 7 < 10 and ends paging.
                        // Pages of 10 then 4 give 14, which is not below 10, so paging ends only
                        // when a later page comes back empty.
                        if (announcements.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        refreshHelper.showSuccessLayout();
                        adapter.setNewData(announcements);
                    } else {
                        // An empty first page shows the empty layout. An empty load-more page shows success and
                        // leaves the items already shown in place.
                        if (!loadingMore) {
                            refreshHelper.showEmptyLayout();
                        } else {
                            refreshHelper.showSuccessLayout();
                        }
                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleLoadFailure();
            }

            @Override
            public void onError(String msg) {
                handleLoadFailure();
            }
        });
    }

    /**
     * Handles both transport and server failures. A failed load-more returns pageNum to the last
     * loaded page and keeps the shown items, while a failed first page shows the error view, whose
     * retry runs refreshData.
     */
    private void handleLoadFailure() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (loadingMore) {
            pageNum--;
            loadingMore = false;
        } else {
            refreshHelper.showErrorLayout();
        }
    }


    /**
     * Resets all paging state before loading, so every refresh path, whether a pull or a retry,
     * restarts at page 1 and the next non-empty reply replaces the list.
     */
    private void refreshData() {
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadAnnouncements();
    }
}
