/*
 * Shows a two-column grid of goods for one zone, whose id is passed in the arguments under
 * ZONE_ID. ZoneGoodPresenter does the loading and reports back through onGoodsLoaded and
 * onGoodsLoadFailed. Both callbacks end the refresh animation and switch the status layer between
 * empty, error and content. Pull-to-refresh and the retry taps all reload the same zone, and there
 * is no paging.
 */
package app.cart;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ZoneGoodAdapter;
import app.shop.ui.presenter.ZoneGoodPresenter;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.ZoneGoodInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.View.ZoneGoodView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.util.List;

public class ZoneGoodsFragment extends BaseFragment implements ZoneGoodView {

    public static final String ZONE_ID = "zone_id";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ZoneGoodAdapter adapter;
    private ZoneGoodPresenter presenter;
    private String zoneId;
    private StatusLayoutManager statusManager;
    /**
     * Retries reuse the zoneId read from the arguments in initViews.
     */
    private OnStatusChildClickListener retryListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            presenter.loadGoods(zoneId);
        }

        @Override
        public void onErrorChildClick(View view) {
            presenter.loadGoods(zoneId);
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any earlier no-more-data state on the refresh layout through the field before
            // reloading the zone.
            ZoneGoodsFragment.this.refreshLayout.resetNoMoreData();
            presenter.loadGoods(zoneId);
        }

        // Left empty because load-more is disabled in initViews.
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {

        }
    };

    public static ZoneGoodsFragment newInstance(String zoneId) {
        ZoneGoodsFragment psf = new ZoneGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ZONE_ID, zoneId);
        psf.setArguments(bundle);
        return psf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_goods;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recyclerview_good_list);
        refreshLayout = findViewById(R.id.good_list_refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // 虚拟组件grid布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new ZoneGoodAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        presenter = new ZoneGoodPresenter(this);

        // Builds the status layer around the refresh layout, with retryListener handling taps on
        // its empty and error children.
        statusManager = PageStatusUtils.create(refreshLayout, retryListener);

        Bundle args = getArguments();
        // Without arguments, zoneId stays null and no request is made, so neither the loading
        // layout nor any load result is shown.
        if (null != args) {
            zoneId = args.getString(ZONE_ID);
            statusManager.showLoadingLayout();
            presenter.loadGoods(zoneId);
        }

    }

    @Override
    public void onGoodsLoaded(List<ZoneGoodInfo.DataBean> list) {
        refreshLayout.finishRefresh();
        if (null == list || 0 == list.size()) {
            statusManager.showEmptyLayout();
            return;
        }
        adapter.setGoods(list);
        statusManager.showSuccessLayout();
    }

    @Override
    public void onGoodsLoadFailed(String s) {
        statusManager.showErrorLayout();
        refreshLayout.finishRefresh();
    }
}
