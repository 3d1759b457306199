/*
 * Shows the user's fund movement records with pull-to-refresh, paging, and a status layer for
 * loading, empty, error and content. loadRecords posts the current pageNum and page size, and its
 * callback merges the page into records: page 1 replaces them, later pages append. Refresh and the
 * error view's retry both restart at page 1. Load-more steps pageNum up before the request, and
 * onLoadFailed steps it back so the failed page is asked for again next time.
 */
package app.cart;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.CapitalFlowDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.status.EmptyViewListener;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.adapter.CapitalFlowAdapter;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The wallet's fund flow tab: the user's fund movements, 10 per page.
 */
public class FlowRecordFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;
    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager statusManager;
    private CapitalFlowAdapter adapter;
    /**
     * Every page loaded since the last page 1, in order; the adapter is always given this whole
     * list.
     */
    private final List<CapitalFlowDataBean.DataBean.RecordsBean> records = new ArrayList<>();
    private int pageNum = 1;

    public static FlowRecordFragment newInstance() {
        return new FlowRecordFragment();
    }

    private void loadRecords() {
        Map<Object, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        // Parameters go as pageNum and pageSize; the response holds the page under data.records.
        HttpClient.getInstance().post("https://shop.example/complex/company/buyer/userFundVariationRecord/pageUserFund", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                refreshLayout.finishRefresh();
                CapitalFlowDataBean bean = JsonUtils.fromJson(result, CapitalFlowDataBean.class);
                // A null parse or a code other than 1 shows the error view, whatever the page
                // number.
                if (bean == null || bean.getCode() != 1) {
                    statusManager.showErrorLayout();
                    return;
                }
                List<CapitalFlowDataBean.DataBean.RecordsBean> page =
                        bean.getData() == null ? null : bean.getData().getRecords();
                if (pageNum == 1) {
                    records.clear();
                }
                if (page != null) {
                    records.addAll(page);
                }
                // With 10 a page, a page of 10 keeps load-more open, while 7 rows or a null list
                // mark the end.
                if (page == null || page.size() < PAGE_SIZE) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                adapter.setRecords(records);
                // Emptiness is judged on the accumulated records, so an empty later page leaves
                // earlier rows on show.
                if (records.isEmpty()) {
                    statusManager.showEmptyLayout();
                } else {
                    statusManager.showSuccessLayout();
                }
            }

            @Override
            public void onError(String msg) {
                onLoadFailed();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }
        });
    }

    /** A failed load-more gives its page back; a failed first page shows the error view. */
    private void onLoadFailed() {
        // Passing false marks the refresh as failed rather than successful.
        refreshLayout.finishRefresh(false);
        // For example, a failed load of page 3 sets pageNum back to 2, so the next load-more asks
        // for page 3 again.
        if (pageNum > 1) {
            pageNum--;
            refreshLayout.finishLoadMore(false);
        } else {
            statusManager.showErrorLayout();
        }
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CapitalFlowAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Clears a no-more state set by an earlier short page, so load-more works again.
                refreshLayout.resetNoMoreData();
                pageNum = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                pageNum++;
                loadRecords();
            }
        });
        statusManager = PageStatusUtils.create(refreshLayout, new EmptyViewListener() {
            @Override
            public void onErrorChildClick(View view) {
                // The retry does not show the loading layout; the error layer stays until the
                // response switches it.
                pageNum = 1;
                loadRecords();
            }
        });
        // The loading layer covers the list until the first response picks empty, error or
        // content.
        statusManager.showLoadingLayout();
        loadRecords();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow_record;
    }
}
