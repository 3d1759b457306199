/*
 * Lists the equipment records of one site reservation in a paged, pull-to-refresh list and lets
 * the user submit a requisition for the selected items or mark the requisition finished.
 * newInstance stores the reservation bean in the arguments, and initViews reads reservationId,
 * projectId and applyNo from it before calling reload; every later request reads those fields. The
 * refresh listener, loadRecords and onLoadFailed share the paging state in pageNum, hasMore and
 * loadingMore, and records keeps adding pages until a fresh load clears it. Finishing goes through
 * a confirm dialog whose FinishConfirmListener calls back into finishRequisition.
 */
package com.dorsalix.gel.Fragment.shine;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EquipmentAdapter;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.SiteConstructionEquipmentBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EquipmentRequisitionFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppCompatButton requisitionButton;
    private AppCompatButton finishButton;
    private LinearLayoutCompat bottomLayout;
    private StatusLayoutManager statusManager;
    private int pageIndex = 1;
    /**
     * Set false once a page comes back short or empty. While it is false, load-more only shows the
     * no-more-data footer, until reload sets it true again.
     */
    private boolean hasMore = true;

    private String reservationId;
    /**
     * The 1-based page that loadRecords requests. onLoadMore advances it before the request, and
     * onLoadFailed steps it back when a load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Sent as reservationNo with each submitted item.
     */
    private String applyNo;
    private int projectId;

    private EquipmentAdapter adapter;

    /**
     * Every page loaded since the last fresh load, in request order. The adapter is handed this
     * same list after each non-empty page.
     */
    private List<SiteConstructionEquipmentBean.DataBean.RecordsBean> records;

    /**
     * True while the pending request is a load-more, so a successful page is appended to records
     * instead of replacing it. reload and a non-empty page set it back to false.
     */
    boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equipment_requisition;
    }

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Clears the no-more-data state so that load-more can request pages again after the
            // refresh.
            refreshLayout.resetNoMoreData();
            reload();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            loadingMore = true;
            if (hasMore) {
                pageNum++;
                loadRecords();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    /**
     * Requests one page for this reservation and project. Whether the result replaces or extends
     * records depends on loadingMore. A failure shows a toast, ends the indicators and leaves the
     * list and the page number as they were.
     */
    private void loadRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("reservationId", reservationId);
        map.put("projectId", projectId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // The request carries reservationId and projectId from the arguments, so it relies on
        // initViews having read them before the first reload.
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/equipmentPurchase/selectAllMaterials", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                statusManager.showSuccessLayout();
                refreshLayout.finishRefresh();
                SiteConstructionEquipmentBean bean = JsonUtils.fromJson(responseBody, SiteConstructionEquipmentBean.class);
                // Only code 1 counts as success. Any other code calls statusManager.showErrorLayout() and leaves
                // records untouched.
                if (bean.getCode() == 1) {
                    List<SiteConstructionEquipmentBean.DataBean.RecordsBean> records1 = bean.getData().getRecords();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    // A null or empty page ends paging. On a fresh load it shows the empty layout and hides the
                    // bottom bar. On a load-more the existing list stays and the bar is shown.
                    if (records1 != null && records1.size() != 0) {
                        // records starts null and is created on the first non-empty page.
                        if (records == null) {
                            records = new ArrayList<>();
                        }
                        if (!loadingMore) {
                            records.clear();
                        }
                        loadingMore = false;
                        records.addAll(records1);
                        // records holds all pages loaded so far, so this compares the running
                        // total with pageSize. A first page of 7 gives 7 < 10 and ends paging.
                        // Pages of 10 and then 3 give 13, which leaves hasMore true until a later
                        // empty page ends it.
                        if (records.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        statusManager.showSuccessLayout();
                        adapter.setRecords(records);
                    } else {

                        if (!loadingMore) {
                            statusManager.showEmptyLayout();
                            // The bottom bar is hidden on an empty fresh load and shown on an
                            // empty load-more, whatever the user-type check in initViews decided.
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            statusManager.showSuccessLayout();
                            bottomLayout.setVisibility(View.VISIBLE);
                        }

                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }


                } else {
                    statusManager.showErrorLayout();
                }
            }

            @Override
            public void onError(String errorMsg) {
                onLoadFailed();
                ToastUtils.show(errorMsg);
            }
        });
    }

    /** Ends both indicators; a failed load-more gives its page back. */
    private void onLoadFailed() {
        // The pageNum > 1 guard keeps the page at 1 or above. loadingMore itself is left as it is.
        if (loadingMore && pageNum > 1) {
            pageNum--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Starts over from page 1 as a fresh load, so the next non-empty page replaces records instead
     * of extending it.
     */
    private void reload() {
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadRecords();
    }

    /**
     * Both the empty layout and the error layout retry with a fresh load.
     */
    private OnStatusChildClickListener retryListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            reload();
        }

        @Override
        public void onErrorChildClick(View view) {
            reload();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * The bean travels as a Serializable argument under "data", and initViews reads it back with
     * the same key.
     */
    public static EquipmentRequisitionFragment newInstance(SiteApplicationBean.DataBean dataBean) {

        Bundle args = new Bundle();
        args.putSerializable("data", dataBean);
        EquipmentRequisitionFragment fragment = new EquipmentRequisitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);
        requisitionButton = findViewById(R.id.bt_equipment_requisition);
        finishButton = findViewById(R.id.bt_finish);
        bottomLayout = findViewById(R.id.ll_bottom);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // The status layouts wrap the refresh layout, so the empty and error views take its place
        // on the page.
        statusManager = PageStatusUtils.create(refreshLayout, retryListener);

        adapter = new EquipmentAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // With nothing selected the button only shows a prompt toast. Otherwise the selected
        // records go to submitRequisition, which checks their counts.
        requisitionButton.setOnClickListener(v -> {
            List<SiteConstructionEquipmentBean.DataBean.RecordsBean> selected = adapter.getSelected();
            if (selected.size() <= 0) {
                ToastUtils.show("请选择要领用的商品");

            } else {
                submitRequisition(selected);
            }
        });

        // Confirming the dialog calls finishRequisition through FinishConfirmListener; cancelling
        // it does nothing.
        finishButton.setOnClickListener(v -> {
            ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
            confirmDialogBuilder.setMessage("是否完成设备领用")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new FinishConfirmListener(this))
                    .show();

        });

        // The bottom bar with both buttons starts visible only when getUserType2 returns 5.
        // loadRecords may change its visibility again after an empty result.
        int userType2 = UserStore.getUserType2();
        if (userType2 == 5) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // A null bean leaves reservationId and applyNo null and projectId 0, and the requests
        // still go out with those values.
        SiteApplicationBean.DataBean dataBean = (SiteApplicationBean.DataBean) getArguments().getSerializable("data");
        if (dataBean != null) {
            reservationId = dataBean.getId();
            projectId = dataBean.getProjectId();
            applyNo = dataBean.getApplyNo();
        }
        // Called last so that the first request already carries the values read above.
        reload();

    }

    /**
     * Package-private so that FinishConfirmListener can call it. It sends only reservationId and
     * shows the inherited loadingDialog until one of the three callbacks dismisses it. The list is
     * not reloaded afterwards.
     */
    final void finishRequisition() {

        Map<String, Object> params = new HashMap<>();
        loadingDialog.show();
        params.put("reservationId", reservationId);
        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/equipmentPurchase/finalEdit", params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                loadingDialog.dismiss();
                HttpResBean baseBean = JsonUtils.fromJson(responseBody, HttpResBean.class);
                // Success here is read through isSuccess, while the list and submit requests
                // compare getCode with 1.
                if (baseBean.isSuccess()) {
                    ToastUtils.show("设备领用完成");
                } else {
                    ToastUtils.show(baseBean.getMsg());
                }

            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
    }

    private void submitRequisition(List<SiteConstructionEquipmentBean.DataBean.RecordsBean> selected) {
        // One selected item with a count of 0 stops the whole submission with a toast, before any
        // request is built.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getGoodsCount() == 0) {
                ToastUtils.show("请填写领用数量");
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> applyGoods = new ArrayList<>();
        for (SiteConstructionEquipmentBean.DataBean.RecordsBean bean : selected) {
            Map<String, Object> applyGood = new HashMap<>();
            String id = bean.getId();
            // The id key is added only when the record has an id; the other keys are sent every
            // time.
            if (id != null) {
                applyGood.put("id", id);
            }
            applyGood.put("goodsCount", bean.getGoodsCount());
            applyGood.put("goodsId", bean.getGoodsId());
            applyGood.put("goodsMainPicture", bean.getGoodsMainPicture());
            applyGood.put("goodsName", bean.getGoodsName());
            applyGood.put("goodsPrice", bean.getGoodsPrice());
            applyGood.put("goodsSpec", bean.getGoodsSpec());
            applyGood.put("goodsTotalCount", bean.getGoodsTotalCount());
            applyGood.put("projectId", bean.getProjectId());
            applyGood.put("projectNo", bean.getProjectNo());
            applyGood.put("projectName", bean.getProjectName());
            // reservationId and reservationNo come from the fragment, not from the record.
            applyGood.put("reservationId", reservationId);
            applyGood.put("reservationNo", applyNo);

            applyGoods.add(applyGood);
        }
        // The whole item list is serialized into one JSON string and sent as a single parameter.
        String requestJson = JsonUtils.toJson(applyGoods);
        params.put("emallPhotovoltaicEquipmentPurchaseStr", requestJson);//需要转换为json格式


        HttpClient.getInstance().request("https://api.example/wxPhotovoltaic/company/buyer/equipmentPurchase/saveOrEdit", params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                HttpResBean baseBean = JsonUtils.fromJson(responseBody, HttpResBean.class);
                if (baseBean.getCode() == 1) {
                    ToastUtils.show("设备领用成功");
                    // On code 1 the selection is cleared and the list is reloaded from page 1.
                    adapter.setSelected(new ArrayList<>());
                    reload();
                } else {
                    ToastUtils.show(baseBean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


}
