/*
 * Lists site reservation applications for the user type passed as ARG_USER_TYPE, all in one
 * request without paging. loadSites picks the endpoint from the saved user's role, asks for page 1
 * with Integer.MAX_VALUE rows and hands the result to ApplicationAdapter. initViews, onResume,
 * pull-to-refresh and the status-layout retry taps all call it. Without a saved user, the empty
 * layout is shown and no request is made.
 */
package app.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.SiteApplicationActivity2;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.StationApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ApplicationAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SiteListFragment extends BaseFragment {

    public static final String ARG_USER_TYPE = "arg_user_type";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ApplicationAdapter siteAdapter;
    private String userType;
    private StatusLayoutManager statusView;


    public static SiteListFragment newInstance(String userType) {
        SiteListFragment fragment = new SiteListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_TYPE, userType);
        fragment.setArguments(args);
        return fragment;
    }

    private int pageNum = 1;
    private boolean hasMore = true;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            SiteListFragment.this.refreshLayout.resetNoMoreData();
            loadSites();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Everything arrives in one request, so load-more closes the footer with no more data
            // right away.
            SiteListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };

    private OnStatusChildClickListener errorListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View emptyLightView) {
            loadSites();
        }

        @Override
        public void onErrorChildClick(View errorLightView) {
            loadSites();
        }

        @Override
        public void onCustomerChildClick(View netErrorLightView) {

        }
    };


    private void loadSites() {
        Map<String, Object> params = new HashMap<>();
        // url stays empty only when there is no saved user, and that case returns below before
        // posting.
        String url = "";
        if (UserStore.hasSavedUser()) {
            int personRole = UserStore.getUserType2();
            // Roles 2 and 5 use the construction reservation endpoint; every other role uses the
            // photovoltaic one.
            if (personRole == 2 || personRole == 5) {
                url = "https://api.example/wxPhotovoltaic/construction/reservation/page";
            } else {
                url = "https://api.example/wxPhotovoltaic/photovoltaic/reservation/page";
            }
        }
        params.put("pageNum", 1);
        // A single page of Integer.MAX_VALUE rows asks for the whole list at once, so nothing
        // tracks a page number.
        params.put("pageSize", Integer.MAX_VALUE);
        params.put("userType", userType);
        if (!UserStore.hasSavedUser()) {
            statusView.showEmptyLayout();
            refreshLayout.finishRefresh();
            return;
        }
        String msg = "getSiteList: " + params.toString();
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String text) {
                // The success layout is shown before the code is checked. A non-1 code then
                // switches to the error layout, and a null or empty list switches to the empty
                // layout after the adapter has received it.
                statusView.showSuccessLayout();
                refreshLayout.finishRefresh();
                StationApplicationBean result = JsonUtils.fromJson(text, StationApplicationBean.class);
                if (result.getCode() == 1) {
                    StationApplicationBean.DataBean data = result.getData();
                    siteAdapter.setItems(data.getData());
                    if (data.getData() == null || data.getData().size() <= 0) {
                        statusView.showEmptyLayout();
                    }
                } else {
                    statusView.showErrorLayout();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows its message and the error layout; tapping that layout
                // calls loadSites again.
                ToastUtils.show(e.getMessage());
                refreshLayout.finishRefresh();
                statusView.showErrorLayout();
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                refreshLayout.finishRefresh();
                statusView.showErrorLayout();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_site_application_list;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // Built directly rather than through PageStatusUtils, with the default empty-layout click
        // view hidden; errorListener still handles the retry taps.
        statusView = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(errorListener)
                .build();
        siteAdapter = new ApplicationAdapter(new ApplicationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StationApplicationBean.DataBean.DataBeans item) {
                // Both branches open SiteApplicationActivity2 with the reservation id and
                // is_private set to true.
                if (item.getUserType() == 1) {
                    Intent intent = new Intent(getActivity(), SiteApplicationActivity2.class);
                    intent.putExtra("is_private", true);
                    intent.putExtra("reservation_id", item.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SiteApplicationActivity2.class);
                    intent.putExtra("is_private", true);
                    intent.putExtra("reservation_id", item.getId());
                    startActivity(intent);
                }
            }
        });
        Bundle args = getArguments();
        // userType is read before the first loadSites, which sends it; the arguments must exist,
        // as newInstance sets them.
        userType = args.getString(ARG_USER_TYPE);
        recyclerView.setAdapter(siteAdapter);
        statusView.showLoadingLayout();
        loadSites();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole list is fetched again each time the fragment resumes, on top of the load in
        // initViews.
        loadSites();
    }
}
