/*
 * Lists bought goods that still await an evaluation, with pull-to-refresh and paging through
 * EvaluateListPresenter. Results collect in evaluations: page 1 clears them, later pages append,
 * and the adapter always receives the full list. refresh restarts at page 1 and runs at start, on
 * pull-down and on each RefreshEvent, which EventBus delivers on the main thread. The registration
 * in initViews is paired with unregistering, and detaching the presenter, in onDestroy.
 */
package app.cart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.Evaluation;
import com.dorsalix.gel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.EvaluationAdapter;
import app.core.mvp.view.order.EvaluateListView;
import app.event.RefreshEvent;
import order.EvaluateListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My evaluations, "待评价" tab: bought goods waiting for an evaluation, 15 to a page. A row's
 * "评价" opens OrderEvaluateActivity; after an evaluation is sent (RefreshEvent) the list reloads.
 */
public class PendingEvaluationFragment extends BaseFragment implements EvaluateListView {
    private static final int PAGE_SIZE = 15;

    private SmartRefreshLayout refreshLayout;
    private TextView emptyText;
    private EvaluationAdapter adapter;
    private EvaluateListPresenter presenter;
    private final List<Evaluation.DataBeanX.DataBean> evaluations = new ArrayList<>();
    /**
     * Raised before a load-more request and reset to 1 by refresh; showEvaluateList reads it to
     * decide whether to clear the list.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_list;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.refresh_evaluation);
        emptyText = findViewById(R.id.tv_evaluation_empty);
        emptyText.setText("暂无待评价商品");
        RecyclerView recyclerView = findViewById(R.id.recycler_evaluation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EvaluationAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        presenter = new EvaluateListPresenter(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                pageNum++;
                presenter.loadEvaluateList(pageNum);
            }
        });
        refresh();
    }

    private void refresh() {
        pageNum = 1;
        // Without this, a list that once reached its end would not load more after a refresh.
        refreshLayout.resetNoMoreData();
        presenter.loadEvaluateList(pageNum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        refresh();
    }

    @Override
    public void showEvaluateList(Evaluation.DataBeanX data) {
        // Both are finished because a result can answer either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Null data becomes an empty page, so page 1 then shows the empty text.
        List<Evaluation.DataBeanX.DataBean> page = data == null || data.getData() == null
                ? new ArrayList<>() : data.getData();
        if (pageNum == 1) {
            evaluations.clear();
        }
        evaluations.addAll(page);
        // With 15 a page, 15 rows leave load-more open, while 4 rows or none end it.
        if (page.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.setEvaluations(evaluations);
        emptyText.setVisibility(evaluations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // Only the spinners stop; the rows and pageNum stay as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detach();
        }
    }
}
