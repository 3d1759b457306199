package com.dorsalix.gel.Fragment.shine;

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
import com.dorsalix.gel.Tools.PageStatusUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.i.e_2;

import app.adapter.RechargeRecordAdapter;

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
 * Paged recharge history, 10 per page. Whether more pages exist comes from the server's current
 * and total values.
 */
public class RechargeRecordFragment extends BaseFragment {


    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private RechargeRecordAdapter adapter;

    private List<RechargeRecordBean.DataBean.RecordsBean> records;

    private boolean hasMore = true;

    private int pageNum = 1;

    private f_2 refreshHelper;

    private c_2 statusListener = new c_2() {
        @Override
        public void a(View view) {
            requestRecords();
        }

        @Override
        public void b(View view) {
            requestRecords();
        }

        @Override
        public void c(View view) {

        }
    };

    /**
     * a resets pageNum to 1 and requests again; b advances a page only while hasMore holds.
     */
    private e_2 refreshListener = new e_2() {

        @Override
        public void a(h_2 refreshLayout) {
            pageNum = 1;
            requestRecords();
            refreshLayout.d();
        }

        @Override
        public void b(h_2 refreshLayout) {
            if (hasMore) {
                pageNum++;
                requestRecords();
            } else {
                RechargeRecordFragment.this.refreshLayout.b();
            }

        }
    };

    private void requestRecords() {
        Map params = new HashMap<>();
        // pageNum is sent as a string, pageSize as an integer.
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", 10);
        HttpClient.getInstance().post("https://shop.example/complex/company/buyer/userRecharge/page", params,
                new HttpCallback() {
                    @Override
                    public void onError(Call call, IOException e) {

                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onSuccess(Response response, String result) {
                        String log = "onSuccess: " + result;
                        refreshHelper.g();
                        RechargeRecordBean bean = JsonUtils.fromJson(result, RechargeRecordBean.class);
                        if (bean.getCode() == 1) {
                            RechargeRecordBean.DataBean data = bean.getData();
                            if (data == null) {
                                refreshHelper.d();
                                return;
                            }
                            // current 2 with total 3 leaves paging open; current 3 with total 3
                            // closes it.
                            if (data.getCurrent() < data.getTotal()) {
                                hasMore = true;
                                refreshLayout.e();
                            } else {
                                hasMore = false;
                                refreshLayout.b();
                            }
                            if (records == null) {
                                records = new ArrayList<>();
                            }
                            // On a first-page response, records becomes the returned list object
                            // itself, and later pages append into that same object.
                            if (data.getCurrent() == 1) {
                                records.clear();
                                records = data.getRecords();
                            } else {
                                records.addAll(data.getRecords());
                            }
                            adapter.setRecords(records);
                            // After a first page without a records list, records is null here.
                            // That case and an empty list both take the empty-state call.
                            if (records == null || records.size() <= 0) {
                                refreshHelper.d();
                            }
                        } else {
                            // Any code other than 1 takes a different status call from an empty
                            // result.
                            refreshHelper.e();
                        }
                    }
                });
    }

    private void refresh() {
        // Requests whatever pageNum currently holds and does not reset it; on first use that is 1.
        requestRecords();
    }

    public static RechargeRecordFragment newInstance() {
        RechargeRecordFragment fragment = new RechargeRecordFragment();
        Bundle args = new Bundle();
        // The bundle stays empty, since this fragment takes no parameters.
        fragment.m(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv_recycler);
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(v()));
        adapter = new RechargeRecordAdapter(new RechargeRecordAdapter.OnRechargeClickListener() {
            @Override
            public void onRechargeClick(RechargeRecordBean.DataBean.RecordsBean record) {
                Intent intent = new Intent(v(), RechargeRecordDetailsActivity.class);
                intent.putExtra("arg_data", record);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.a(refreshListener);
        // refreshHelper must exist before refresh(), because onSuccess calls it first.
        refreshHelper = PageStatusUtils.create(refreshLayout, statusListener);
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_record;
    }
}
