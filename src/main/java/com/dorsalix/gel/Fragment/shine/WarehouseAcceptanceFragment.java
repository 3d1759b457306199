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
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.i.e_2;

import app.adapter.WarehouseAcceptanceAdapter;

import h.a.a.a.c_2;
import h.a.a.a.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Paged warehouse acceptance records for one reservation, using the same refresh and load-more
 * scheme as the announcement list.
 */
public class WarehouseAcceptanceFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WarehouseAcceptanceAdapter adapter;
    private f_2 refreshHelper;
    private String reservationId;

    private List<WarehouseAcceptanceBean.DataBean.RecordsBean> records;

    private int pageNum = 1;
    private int pageSize = 10;
    // Set while a load-more request is pending, so its results are appended
    boolean loadingMore = false;
    private boolean hasMore = true;

    private e_2 refreshListener = new e_2() {
        @Override
        public void a(h_2 layout) {
            refreshLayout.o();
            refreshData();
        }

        @Override
        public void b(h_2 layout) {
            // Set even when no page is left. It stays true until refreshData or a non-empty reply
            // clears it.
            loadingMore = true;
            if (hasMore) {
                pageNum++;
                loadRecords();
            } else {
                refreshLayout.b();
            }
        }
    };

    private c_2 stateListener = new c_2() {
        @Override
        public void a(View view) {
            refreshData();
        }

        @Override
        public void b(View view) {
            refreshData();
        }

        @Override
        public void c(View view) {

        }
    };

    public static WarehouseAcceptanceFragment newInstance(SiteApplicationBean.DataBean data) {
        WarehouseAcceptanceFragment fragment = new WarehouseAcceptanceFragment();
        Bundle bundle = new Bundle();
        // initViews reads this back under the same "data" key. The reservation id sent with each
        // page request is this bean's getId().
        bundle.putSerializable("data", data);
        fragment.m(bundle);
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

        recyclerView.setLayoutManager(new LinearLayoutManager(v()));
        refreshLayout.a(refreshListener);
        refreshHelper = new f_2.d_2(refreshLayout)
                .a(false).a(stateListener).a();
        adapter = new WarehouseAcceptanceAdapter();
        recyclerView.setAdapter(adapter);
        SiteApplicationBean.DataBean data = (SiteApplicationBean.DataBean) n().getSerializable("data");
        // Without the bean, reservationId stays null and is still sent with every page request.
        if (data != null){
            reservationId = data.getId();
        }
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
                // These two calls run before parsing, whatever code the reply carries.
                refreshHelper.g();
                refreshLayout.d();
                WarehouseAcceptanceBean bean = JsonUtils.fromJson(json, WarehouseAcceptanceBean.class);
                if (bean.getCode() == 1) {
                    List<WarehouseAcceptanceBean.DataBean.RecordsBean> recordList = bean.getData().getRecords();
                    refreshLayout.e();
                    refreshLayout.d();
                    // A null or empty record list ends paging, whether the request was a refresh
                    // or a load-more.
                    if (recordList != null && recordList.size() != 0) {
                        if (records == null) {
                            records = new ArrayList<>();
                        }

                        if (!loadingMore) {
                            records.clear();
                        }
                        loadingMore = false;
                        records.addAll(recordList);
                        // This compares the accumulated total against 10. Pages of 10, 10 and 4
                        // give 24, so hasMore stays true and one more empty page is requested
                        // before paging stops.
                        if (records.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.b();
                        }
                        refreshHelper.g();
                        adapter.a(records);
                    } else {
                        // An empty first page takes d(). An empty load-more page takes g() and
                        // keeps the records already listed.
                        if (!loadingMore) {
                            refreshHelper.d();
                        } else {
                            refreshHelper.g();
                        }
                        hasMore = false;
                        refreshLayout.b();
                    }
                } else {
                    // Any code other than 1 takes e(). The announcement list, by contrast, does
                    // nothing on such replies.
                    refreshHelper.e();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                // Transport and server failures only show a toast. The paging counters keep the
                // values they had before the request.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void refreshData() {
        // Paging state is reset before the request, so the reply replaces the list instead of
        // being appended.
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadRecords();
    }

    /**
     * Sends the reservation id to finish equipment purchase. A reply without isSuccess shows the
     * server's msg.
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
            public void onFailure(String msg) {
            }

            @Override
            public void onError(Call call, IOException e) {
            }
        });
    }
}
