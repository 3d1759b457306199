/*
 * Lists the user's contracts with a given contract status, fetched in one request for page 1 with
 * the largest int page size. The status and user id arrive as fragment arguments, and each load
 * sends both. The status layout manager then shows the loading, content, empty or error view. The
 * list loads when the views are set up and again on every resume, and a pull-to-refresh or a retry
 * from the empty or error view loads it again. Tapping a contract opens one of two screens, chosen
 * by the contract's type.
 */
package com.dorsalix.gel.Fragment.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.ChooseContractActivity;
import com.dorsalix.gel.Activity.shine.PersonContractActivityActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.Model.MySignDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ContractListAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MySigningFragment extends BaseFragment {

    /**
     * Argument key for the contract status string, written by newInstance and read back in
     * initViews.
     */
    public static final String CONTACT_STATIC = "contactStatic";
    public static final String USER_ID = "user_id";

    private String contractStatic;
    private int userId;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView contractRecyclerView;
    private ContractListAdapter contractAdapter;
    private StatusLayoutManager refreshHelper;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // The refresh indicator ends before the request is made, so the pull gesture does not
            // wait for the reload.
            refreshLayout.finishRefresh();
            loadContracts();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            // Every contract comes in one page, so load-more reports no more data without making a
            // request.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };
    private OnStatusChildClickListener stateListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadContracts();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadContracts();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * Create the fragment through this factory, because initViews reads the arguments without a
     * null check; a fragment built without them throws a NullPointerException there.
     */
    public static MySigningFragment newInstance(String contractStatic, int userId) {
        MySigningFragment fragment = new MySigningFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTACT_STATIC, contractStatic);
        bundle.putInt(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_signing;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.smart_refresh);
        contractRecyclerView = findViewById(R.id.rv_recycler);

        contractRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        refreshHelper = PageStatusUtils.create(refreshLayout, stateListener);
        contractAdapter = new ContractListAdapter(new ContractListAdapter.ContractClickListener() {
            @Override
            public void onContractClick(CeneratePreviewContractBean.DataBean data) {
                // A contract type equal to the string 10 opens the contract choice screen, and any
                // other value, null included, opens the person contract screen. Both screens
                // receive the whole item under contract_data.
                if ("10".equals(data.getContractType())) {
                    Intent intent = new Intent(getActivity(), ChooseContractActivity.class);
                    intent.putExtra("contract_data", data);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonContractActivityActivity.class);
                    intent.putExtra("contract_data", data);
                    startActivity(intent);
                }
            }
        });
        contractRecyclerView.setAdapter(contractAdapter);

        // The arguments are read after the listeners are in place and before the first load, which
        // sends both values.
        Bundle bundle = getArguments();
        contractStatic = bundle.getString(CONTACT_STATIC);
        userId = bundle.getInt(USER_ID);

        // The loading view stays up until a reply switches it to the content, empty or error view.
        refreshHelper.showLoadingLayout();
        loadContracts();
    }

    @Override
    public void onResume() {
        // Fetches the list again each time the fragment resumes, for example when the user comes
        // back from a contract screen.
        super.onResume();
        loadContracts();
    }

    // Loads every contract in a single page
    private void loadContracts() {
        Map<Object, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        params.put("contractStatic", contractStatic);
        params.put("userId", userId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/contract/page", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                MySignDataBean bean = JsonUtils.fromJson(json, MySignDataBean.class);
                // A code other than 1 leaves both the status view and the list as they were.
                if (bean.getCode() == 1) {
                    List<CeneratePreviewContractBean.DataBean> orderList = bean.getData().getData();
                    // A null or empty list shows the empty page. In every case the adapter
                    // receives the list as returned, null included.
                    if (orderList != null && orderList.size() > 0) {
                        refreshHelper.showSuccessLayout();
                    } else {
                        refreshHelper.showEmptyLayout();
                    }
                    contractAdapter.setContractList(orderList);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network and server failures show a toast and the error view, whose retry loads
                // the contracts again.
                ToastUtils.show(e.getMessage());
                refreshHelper.showErrorLayout();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                refreshHelper.showErrorLayout();
            }
        });
    }


}
