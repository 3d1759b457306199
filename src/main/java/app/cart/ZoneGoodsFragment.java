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
import com.dorsalix.gel.Tools.PageStatusUtils;
import com.dorsalix.gel.View.ZoneGoodView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.i.e_2;

import h.a.a.a.c_2;
import h.a.a.a.f_2;

import java.util.List;

/**
 * Grid of goods for one zone. The zone id comes from the fragment arguments under ZONE_ID, and
 * results come back through onGoodsLoaded or onGoodsLoadFailed.
 */
public class ZoneGoodsFragment extends BaseFragment implements ZoneGoodView {

    public static final String ZONE_ID = "zone_id";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ZoneGoodAdapter adapter;
    private ZoneGoodPresenter presenter;
    private String zoneId;
    private f_2 statusManager;
    /**
     * The first two callbacks both reload the goods for the current zoneId. The third does
     * nothing.
     */
    private c_2 retryListener = new c_2() {
        @Override
        public void a(View view) {
            presenter.loadGoods(zoneId);
        }

        @Override
        public void b(View view) {
            presenter.loadGoods(zoneId);
        }

        @Override
        public void c(View view) {

        }
    };
    /**
     * Only the first callback reloads. The second is left empty.
     */
    private e_2 refreshListener = new e_2() {
        @Override
        public void a(h_2 refreshLayout) {
            ZoneGoodsFragment.this.refreshLayout.o();
            presenter.loadGoods(zoneId);
        }

        @Override
        public void b(h_2 refreshLayout) {

        }
    };

    public static ZoneGoodsFragment newInstance(String zoneId) {
        ZoneGoodsFragment psf = new ZoneGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ZONE_ID, zoneId);
        psf.m(bundle);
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
        refreshLayout.d(false);
        refreshLayout.a(refreshListener);
        // 虚拟组件grid布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(v(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new ZoneGoodAdapter(v());
        recyclerView.setAdapter(adapter);
        // The presenter must exist before the first load, because both listeners above call it.
        presenter = new ZoneGoodPresenter(this);

        // This needs refreshLayout, so it must come after findViewById.
        statusManager = PageStatusUtils.createStatusManager(refreshLayout, retryListener);

        // With no arguments, zoneId stays null and no first load is started.
        Bundle args = n();
        if (null != args) {
            zoneId = args.getString(ZONE_ID);
            statusManager.f();
            presenter.loadGoods(zoneId);
        }

    }

    @Override
    public void onGoodsLoaded(List<ZoneGoodInfo.DataBean> list) {
        refreshLayout.d();
        // A null list and an empty list are handled the same way. The adapter keeps whatever goods
        // it already held.
        if (null == list || 0 == list.size()) {
            statusManager.d();
            return;
        }
        adapter.setGoods(list);
        statusManager.g();
    }

    @Override
    public void onGoodsLoadFailed(String s) {
        statusManager.e();
        refreshLayout.d();
    }
}
