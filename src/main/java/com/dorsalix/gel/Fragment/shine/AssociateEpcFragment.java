/*
 * Shows a paged list of EPC entries for one project and lets the user bind or unbind them. The
 * project comes from a sticky EventBus event, and chooseType comes from the fragment arguments.
 * reload resets the paging fields and calls fetchList, which posts the page request and either
 * replaces or appends to epcList depending on loadingMore, then hands the list to EpcBindAdapter.
 * Pull-to-refresh, clicks on the empty or error view, and a successful bind or unbind all go
 * through reload. Load-more instead advances page and calls fetchList directly, and onListFailed
 * undoes that step when the request fails.
 */
package com.dorsalix.gel.Fragment.shine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.AssociateEpcBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.ProjectDetailsBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.dorsalix.gel.View.status.EmptyViewListener;
import com.dorsalix.gel.View.status.PageStatusUtils;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import app.adapter.EpcBindAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关联epc
 */
public class AssociateEpcFragment extends BaseFragment {
    /**
     * Bundle key for the choose value; fetchList later uses that value as a request parameter name
     * set to 1.
     */
    public static String ARG_CHOOSE = "choose";
    private RecyclerView recyclerView;
    private EpcBindAdapter adapter;
    private List<AssociateEpcBean.DataBean.DataBeanX> epcList;
    /**
     * True while a load-more request is pending; fetchList reads it to append rather than replace,
     * and onListFailed reads it to roll page back instead of showing the error layout.
     */
    boolean loadingMore = false;
    /**
     * One-based page number sent as pageNum; reload sets it to 1, load-more increments it before
     * fetching, and a failed load-more decrements it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Cleared by fetchList when a response is empty or the accumulated list is shorter than
     * pageSize; reload sets it again.
     */
    private boolean hasMore = true;
    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager statusLayout;
    /**
     * Set only by the sticky event handler; fetchList and associate read its fields, so it must be
     * set before reload runs in initViews.
     */
    private ProjectDetailsBean.DataBean projectDetails;
    private String chooseType;
    /**
     * The first callback restarts from page 1 through reload. The second asks for the next page
     * only while hasMore is set; otherwise it calls refreshLayout.finishLoadMoreWithNoMoreData() and fetches nothing.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears the no-more-data state that finishLoadMoreWithNoMoreData leaves on the
            // layout, so load-more works again after a refresh.
            refreshLayout.resetNoMoreData();
            reload();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            loadingMore = true;
            if (hasMore) {
                page++;
                fetchList();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };
    /**
     * Clicks on the empty or error view restart from page 1; the custom-view click does nothing.
     */
    private EmptyViewListener statusListener = new EmptyViewListener() {
        @Override
        public void onEmptyChildClick(View v) {
            reload();
        }

        @Override
        public void onErrorChildClick(View v) {
            reload();
        }

        @Override
        public void onCustomerChildClick(View v) {
        }
    };

    /**
     * The choose value is read back in initViews; "alreadyChoose" puts fetchList and the adapter
     * in bound mode, and any other value puts them in unbound mode.
     */
    public static AssociateEpcFragment newInstance(String choose) {
        AssociateEpcFragment fragment = new AssociateEpcFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHOOSE, choose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_associate_epc;
    }

    @Override
    protected void initViews() {
        // Registering before reload lets an already posted sticky ProjectDetailsBean.DataBean
        // reach onEvent, which fills projectDetails for the first fetchList.
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A bind action sends the whole item to associate, and an unbind action sends only its id
        // to deleteEpc.
        adapter = new EpcBindAdapter(new EpcBindAdapter.EpcActionListener() {
            @Override
            public void onBind(AssociateEpcBean.DataBean.DataBeanX item) {
                associate(item);
            }

            @Override
            public void onUnbind(String id) {
                deleteEpc(id);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The status layouts (empty, error, success) are swapped in place of refreshLayout.
        statusLayout = PageStatusUtils.create(refreshLayout, statusListener);
        chooseType = getArguments().getString(ARG_CHOOSE);
        reload();
    }

    /**
     * Because loadingMore is false, the next successful response replaces epcList instead of
     * appending to it.
     */
    private void reload() {
        loadingMore = false;
        hasMore = true;
        page = 1;
        fetchList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectDetailsBean.DataBean projectDetails) {
        this.projectDetails = projectDetails;
    }

    /**
     * Sends the EPC company fields together with the current project's id, name and number. A
     * response code of 1 reloads from page 1 so the list shows the new state; any other outcome
     * only shows a toast.
     */
    private void associate(AssociateEpcBean.DataBean.DataBeanX epc) {
        Map<Object, Object> map = new HashMap<>();
        map.put("epcCompanyId", epc.getEpcCompanyId());
        map.put("epcCompanyName", epc.getEpcCompanyName());
        map.put("epcContactName", epc.getEpcContactName());
        map.put("epcContactPhone", epc.getEpcContactPhone());
        map.put("projectId", projectDetails.getId());
        map.put("projectName", projectDetails.getProjectName());
        map.put("projectNo", projectDetails.getProjectNo());
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/projectEpc/add", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                HttpResBean rsp = JsonUtils.fromJson(body, HttpResBean.class);
                if (rsp.getCode() == 1) {
                    reload();
                    ToastUtils.show("关联成功");
                } else {
                    ToastUtils.show(rsp.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * For example, with chooseType "alreadyChoose" the body is projectId, pageNum, pageSize,
     * params "" and alreadyChoose=1, and the adapter is set to bound. For any other chooseType the
     * body has that key set to 1 plus status 60, and the adapter is set to unbound.
     */
    private void fetchList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("projectId", projectDetails.getId());
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("params", "");

        if ("alreadyChoose".equals(chooseType)) {
            map.put(chooseType, 1);
            adapter.setBound(true);
        } else {
            adapter.setBound(false);
            map.put(chooseType, 1);
            map.put("status", 60);
        }
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/projectEpc/bindPage", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                statusLayout.showSuccessLayout();
                AssociateEpcBean rsp = JsonUtils.fromJson(body, AssociateEpcBean.class);
                if (rsp.getCode() == 1) {
                    List<AssociateEpcBean.DataBean.DataBeanX> data = rsp.getData().getData();
                    // Both finish calls are made because this response may answer either a refresh
                    // or a load-more.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (data != null && data.size() != 0) {
                        if (epcList == null)
                            epcList = new ArrayList<>();
                        // A refresh or reload replaces the list, while a load-more appends to it.
                        if (!loadingMore) {
                            epcList.clear();
                        }
                        loadingMore = false;
                        epcList.addAll(data);
                        // The accumulated size is compared, not the page size. If the first page
                        // returns 7 items, 7 < 10 ends paging. If the pages return 10 and then 3,
                        // the size is 13 and paging stays open until an empty page arrives.
                        if (epcList.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        statusLayout.showSuccessLayout();
                        adapter.setItems(epcList);
                    } else {
                        // An empty first page shows the empty layout. An empty load-more page
                        // keeps the items already shown.
                        if (!loadingMore) {
                            statusLayout.showEmptyLayout();
                        } else {
                            statusLayout.showSuccessLayout();
                        }
                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    onListFailed(rsp.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                onListFailed(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onListFailed(e.getMessage());
            }
        });
    }

    /**
     * A failed load-more rolls page back so the next attempt asks for the same page, and the list
     * stays visible. A failed refresh shows the error layout, whose click calls reload.
     */
    private void onListFailed(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (loadingMore) {
            page--;
            loadingMore = false;
        } else {
            statusLayout.showErrorLayout();
        }
        ToastUtils.show(msg);
    }

    /**
     * Sends only the binding id and reloads when the code is 1. The error and failure callbacks
     * are empty, so those cases show no message.
     */
    private void deleteEpc(String id) {
        Map<Object, Object> map = new HashMap<>();
        map.put("id", id);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/projectEpc/del", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                HttpResBean rsp = JsonUtils.fromJson(body, HttpResBean.class);
                if (rsp.getCode() == 1) {
                    reload();
                    ToastUtils.show("已解除");
                } else {
                    ToastUtils.show(rsp.getMsg());
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
