/*
 * Lists the user's sent evaluations with pull-to-refresh and paging through
 * EvaluatedGoodsPresenter. Pages accumulate in evaluations: page 1 replaces the list, later pages
 * append, and the whole list goes to the adapter after each result. refresh restarts from page 1
 * and runs at start, on pull-down and whenever a RefreshEvent arrives. The EventBus registration
 * made in initViews is undone in onDestroy, which also detaches the presenter.
 */
package app.cart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.HaveEvaluate;
import com.dorsalix.gel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.EvaluationAdapter2;
import app.core.mvp.view.order.EvaluatedGoodsView;
import app.event.RefreshEvent;
import order.EvaluatedGoodsPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My evaluations, "已评价" tab: the evaluations sent, with stars, text, pictures and the store's
 * reply, 15 to a page. A picture tap posts PictureClickEvent, which the host screen previews.
 */
public class EvaluatedFragment extends BaseFragment implements EvaluatedGoodsView {
    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 15;

    private SmartRefreshLayout refreshLayout;
    private TextView emptyText;
    private EvaluationAdapter2 adapter;
    private EvaluatedGoodsPresenter presenter;
    private final List<HaveEvaluate.DataBeanX.DataBean> evaluations = new ArrayList<>();
    /**
     * The page of the request in flight or last loaded; showEvaluatedGoods uses it to tell a first
     * page from a later one.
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
        emptyText.setText("暂无评价");
        RecyclerView recyclerView = findViewById(R.id.recycler_evaluation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EvaluationAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
        presenter = new EvaluatedGoodsPresenter(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                pageNum++;
                presenter.loadEvaluatedGoods(pageNum);
            }
        });
        refresh();
    }

    private void refresh() {
        pageNum = 1;
        // Re-enables load-more after an earlier page ended it with no more data.
        refreshLayout.resetNoMoreData();
        presenter.loadEvaluatedGoods(pageNum);
    }

    /** A new evaluation was sent: it now belongs in this list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        refresh();
    }

    @Override
    public void showEvaluatedGoods(HaveEvaluate.DataBeanX data) {
        // Both are finished because a result may answer either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null result or null data counts as an empty page, which on page 1 shows the empty
        // text.
        List<HaveEvaluate.DataBeanX.DataBean> page = data == null || data.getData() == null
                ? new ArrayList<>() : data.getData();
        if (pageNum == 1) {
            evaluations.clear();
        }
        evaluations.addAll(page);
        // For example, 15 rows keep load-more open, while 9 rows or none mark the end.
        if (page.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.setEvaluations(evaluations);
        emptyText.setVisibility(evaluations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // The list and pageNum are left unchanged.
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
