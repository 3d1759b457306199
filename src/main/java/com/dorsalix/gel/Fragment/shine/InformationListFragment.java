package com.dorsalix.gel.Fragment.shine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AnnouncementAdapter2;

import com.dorsalix.gel.Activity.shine.AnnouncementDetailsActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.InformationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.i.e_2;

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
 * Paged message list. Tapping an item opens its content in AnnouncementDetailsActivity.
 */
public class InformationListFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private f_2 statusManager;
    private AnnouncementAdapter2 informationAdapter;
    List<InformationBean.DataBean> informationList;

    /**
     * Makes the success handler append rather than replace. reload() and a non-empty page clear
     * it.
     */
    boolean loadingMore = false;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasMore = true;


    private e_2 refreshListener = new e_2() {
        @Override
        public void a(h_2 layout) {

            refreshLayout.o();
            reload();
        }

        @Override
        public void b(h_2 layout) {
            // Set even when no request follows, since hasMore may already be false.
            loadingMore = true;
            if (hasMore) {
                // Advanced before the request, e.g. to 2 on the first load-more.
                pageNum++;
                loadInformation();
            } else {
                refreshLayout.b();
            }
        }
    };

    private void loadInformation() {
        Map<String, Object> params = new HashMap<>();

        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/administrator/message/showMessage", params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                statusManager.g();
                InformationBean infoBase = JsonUtils.fromJson(responseBody, InformationBean.class);
                // Codes other than 1 are ignored and the list is left unchanged.
                if (infoBase.getCode() == 1) {
                    List<InformationBean.DataBean> infoList = infoBase.getData();
                    refreshLayout.e();
                    refreshLayout.d();
                    // Null or empty data ends paging. An empty first page calls statusManager.d(),
                    // an empty later page calls g().
                    if (infoList != null && infoList.size() != 0) {
                        if (informationList == null) {
                            informationList = new ArrayList<>();
                        }
                        if (!loadingMore) {
                            informationList.clear();
                        }
                        loadingMore = false;
                        informationList.addAll(infoList);
                        // Compares the accumulated size with pageSize. For example, a first page
                        // of 4 with pageSize 10 stops paging.
                        if (informationList.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.b();
                        }

                        statusManager.g();
                        informationAdapter.a(informationList);
                    } else {
                        if (!loadingMore) {
                            statusManager.d();
                        } else {
                            statusManager.g();
                        }

                        hasMore = false;
                        refreshLayout.b();
                    }
                }

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void reload() {
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadInformation();
    }

    public static InformationListFragment newInstance() {
        return new InformationListFragment();
    }

    @Override
    protected void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sm_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler);

        refreshLayout.a(refreshListener);
        statusManager = new f_2.d_2(refreshLayout)
                .a(false)
                .a(retryListener)
                .a();
        recyclerView.setLayoutManager(new LinearLayoutManager(v()));
        informationAdapter = new AnnouncementAdapter2();
        informationAdapter.a((e.c.a.c.a.c_2.k_2) (adapter, view, position) -> {

            // The tapped position indexes the adapter's e() list, and only the item's content is
            // passed on.
            InformationBean.DataBean item = informationAdapter.e().get(position);
            AnnouncementDetailsActivity.start(v(), "消息详情", item.getContent());
        });
        recyclerView.setAdapter(informationAdapter);

        reload();
    }

    /**
     * Two of the three callbacks reload; the third does nothing.
     */
    private c_2 retryListener = new c_2() {
        @Override
        public void a(View view) {
            reload();
        }

        @Override
        public void b(View view) {
            reload();
        }

        @Override
        public void c(View view) {

        }
    };
}
