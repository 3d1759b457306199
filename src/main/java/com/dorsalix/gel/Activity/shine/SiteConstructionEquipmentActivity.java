/*
 * Lists the equipment recorded against one site application and lets some users claim selected
 * items or mark the claiming as done. onCreate reads the application from the intent, wires the
 * pull-to-refresh listener, the status layout and the adapter, then calls refreshData.
 * loadEquipment posts the current page. Depending on loadingMore it either replaces or appends the
 * records, then updates hasMore and the status layout. refreshData resets paging to page 1.
 * submitReceiving posts the chosen items and reloads on success, while finishEquipment posts only
 * the reservation id behind a loading dialog.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.SiteConstructionEquipmentBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.EquipmentAdapter;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import com.dorsalix.gel.View.status.EmptyViewListener;
import com.dorsalix.gel.View.status.PageStatusUtils;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SiteConstructionEquipmentActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText, rightText;
    private ProgressBar progressBar;
    private ImageView rightImage;
    private View titleLine;

    /**
     * Intent extra key. Its value must be a serializable SiteApplicationBean.DataBean, or the
     * request fields stay unset.
     */
    public static final String SITE_DATA_KEY = "site_data";

    private SiteApplicationBean.DataBean applicationData;
    /**
     * Rows gathered across pages. The list is created on the first non-empty page and handed whole
     * to the adapter each time.
     */
    private List<SiteConstructionEquipmentBean.DataBean.RecordsBean> records;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayoutCompat bottomLayout;
    private AppCompatButton requisitionButton, finishButton;

    /**
     * reservationId, projectId and applyNo come from the application in the intent. Without it
     * they stay null, 0 and null and are still sent.
     */
    private String reservationId;

    private int projectId;
    private int currentPage = 1;
    private boolean hasMore = true;

    /**
     * pageNum starts at 1 and grows by one for each load-more. pageSize is both the page size
     * requested and the threshold that ends paging.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private String applyNo;

    /**
     * True while a load-more is under way, so the next page is appended instead of replacing the
     * list.
     */
    boolean loadingMore = false;

    private EquipmentAdapter adapter;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout layout) {
            // The flag is set before hasMore is checked, so it stays true even when no request is
            // made; refreshData clears it.
            loadingMore = true;
            if (hasMore) {
                // The page number goes up before the request, for example from 1 to 2 on the first
                // load-more.
                pageNum++;
                loadEquipment();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // Calls refreshLayout.resetNoMoreData() and then restarts from page 1 through refreshData.
        @Override
        public void onRefresh(RefreshLayout layout) {
            refreshLayout.resetNoMoreData();
            refreshData();
        }
    };

    private StatusLayoutManager loadingManager;
    private EmptyViewListener statusListener = new EmptyViewListener() {
        @Override
        public void onErrorChildClick(View view) {
            // Both the error view and the empty view retry from page 1.
            refreshData();
        }

        @Override
        public void onEmptyChildClick(View view) {
            refreshData();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }
    };

    private void loadEquipment() {
        // Sends the application's ids together with the current paging position, which already
        // includes any load-more increment.
        Map<Object, Object> map = new HashMap<>();
        map.put("reservationId", reservationId);
        map.put("projectId", projectId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);


        HttpClient.getInstance().post("https://shop.example/wxPhotovoltaic/company/buyer/equipmentPurchase/selectAllMaterials", map, new HttpCallback() {
            @Override
            public void onError(String message) {
                // Error callbacks here only show a toast; the status layout and the refresh
                // indicator are left as they are.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String str) {
                // The list view is shown and the refresh spinner stopped before the body is
                // parsed, so a code other than 1 then swaps in the error view.
                loadingManager.showSuccessLayout();
                refreshLayout.finishRefresh();
                SiteConstructionEquipmentBean siteApplicationBean = JsonUtils.fromJson(str, SiteConstructionEquipmentBean.class);
                if (siteApplicationBean.getCode() == 1) {
                    List<SiteConstructionEquipmentBean.DataBean.RecordsBean> listBean = siteApplicationBean.getData().getRecords();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (listBean != null && listBean.size() != 0) {
                        if (records == null) {
                            records = new ArrayList<>();
                        }
                        // A refresh or a first load replaces the rows; a load-more appends to
                        // them.
                        if (!loadingMore) {
                            records.clear();
                        }
                        loadingMore = false;
                        records.addAll(listBean);

                        // The check uses the total gathered so far. A first page of 7 rows ends
                        // paging at once. A first page of 10 keeps hasMore, and after page 2 the
                        // total is at least 11. From then on, paging ends only when a later page
                        // comes back empty.
                        if (records.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        loadingManager.showSuccessLayout();
                        adapter.setRecords(records);
                    } else {
                        // An empty first page shows the empty view and hides the action buttons.
                        // An empty later page keeps the rows already shown and makes the buttons
                        // visible.
                        if (!loadingMore) {
                            loadingManager.showEmptyLayout();
                            bottomLayout.setVisibility(View.GONE);
                        } else {
                            loadingManager.showSuccessLayout();
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    loadingManager.showErrorLayout();
                }
            }
        });
    }

    private void refreshData() {
        // Clearing loadingMore makes the next success replace the rows, and resetting hasMore lets
        // paging start again.
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        loadEquipment();
    }

    final void finishEquipment() {
        Map<Object, Object> map = new HashMap<>();
        // loadingDialog is shown before the post and dismissed on every callback path.
        loadingDialog.show();
        map.put("reservationId", reservationId);
        HttpClient.getInstance().post("https://shop.example/wxPhotovoltaic/company/buyer/equipmentPurchase/finalEdit", map, new HttpCallback() {
            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String string) {
                loadingDialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(string, HttpResBean.class);
                // Success here is judged by isSuccess, while the list and save calls compare
                // getCode with 1.
                if (httpResBean.isSuccess()) {
                    ToastUtils.show("设备领用完成");
                } else {
                    ToastUtils.show(httpResBean.getMsg());
                }
            }
        });
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        backImage.setOnClickListener(view -> finish());
        titleText.setText("设备申领");

        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        bottomLayout = findViewById(R.id.ll_bottom);
        requisitionButton = findViewById(R.id.bt_equipment_requisition);
        finishButton = findViewById(R.id.bt_finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_construction_equipment);
        initView();

        applicationData = (SiteApplicationBean.DataBean) getIntent().getSerializableExtra(SITE_DATA_KEY);
        // With no application in the intent, the ids stay unset but loading still goes ahead.
        if (applicationData != null) {
            reservationId = applicationData.getId();
            projectId = applicationData.getProjectId();
            applyNo = applicationData.getApplyNo();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // loadingManager and the adapter must exist before refreshData runs, because its success
        // callback uses both.
        loadingManager = PageStatusUtils.create(refreshLayout, statusListener);
        adapter = new EquipmentAdapter(this);
        recyclerView.setAdapter(adapter);

        requisitionButton.setOnClickListener(view -> {
            List<SiteConstructionEquipmentBean.DataBean.RecordsBean> selected = adapter.getSelected();
            // An empty selection stops here with a prompt, before any count check or request.
            if (selected.size() <= 0) {
                ToastUtils.show("请选择要领用的商品");
                return;
            }
            submitReceiving(selected);
        });
        // The confirm dialog hands the user's choice to a SiteConstructionSignListener built with
        // this activity.
        finishButton.setOnClickListener(view -> new ConfirmDialog.ConfirmDialogBuilder(this).setMessage("是否完成设备领用").setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel)).setListener(new SiteConstructionSignListener(this)).show());

        // Only user type 5 sees the claim and finish buttons when the screen opens. An empty later
        // page in loadEquipment can still make them visible.
        if (UserStore.getUserType2() == 5) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        refreshData();
    }

    private void submitReceiving(List<SiteConstructionEquipmentBean.DataBean.RecordsBean> selected) {
        for (int i = 0; i < selected.size(); i++) {
            // A single selected row with a goodsCount of 0 stops the whole submission with a
            // prompt, and no request is sent.
            if (selected.get(i).getGoodsCount() == 0) {
                ToastUtils.show("请填写领用数量");
                return;
            }
        }
        Map<Object, Object> map = new HashMap<>();
        List<Map<Object, Object>> jList = new ArrayList<>();
        Map<Object, Object> jMap;
        for (SiteConstructionEquipmentBean.DataBean.RecordsBean info : selected) {
            jMap = new HashMap<>();
            String id = info.getId();
            // For rows without an id, the id key is left out instead of being sent as null.
            if (id != null) {
                jMap.put("id", id);
            }
            jMap.put("goodsCount", info.getGoodsCount());
            jMap.put("goodsId", info.getGoodsId());
            jMap.put("goodsMainPicture", info.getGoodsMainPicture());
            jMap.put("goodsName", info.getGoodsName());
            jMap.put("goodsPrice", info.getGoodsPrice());
            jMap.put("goodsSpec", info.getGoodsSpec());
            jMap.put("goodsTotalCount", info.getGoodsTotalCount());
            jMap.put("projectId", info.getProjectId());
            jMap.put("projectNo", info.getProjectNo());
            jMap.put("projectName", info.getProjectName());
            // reservationId and reservationNo come from the activity for every row, not from the
            // row itself.
            jMap.put("reservationId", reservationId);
            jMap.put("reservationNo", applyNo);
            jList.add(jMap);
        }
        // The whole list is sent as one JSON string in a single form field.
        map.put("emallPhotovoltaicEquipmentPurchaseStr", JsonUtils.toJson(jList));
        HttpClient.getInstance().post("https://shop.example/wxPhotovoltaic/company/buyer/equipmentPurchase/saveOrEdit", map, new HttpCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, String str) {
                HttpResBean httpResBean = JsonUtils.fromJson(str, HttpResBean.class);
                if (httpResBean.getCode() == 1) {
                    ToastUtils.show("设备领用成功");
                    // On success the selection is cleared and the list reloads from page 1, so the
                    // updated rows replace the old ones.
                    adapter.setSelected(new ArrayList<>());
                    refreshData();
                } else {
                    ToastUtils.show(httpResBean.getMsg());
                }
            }
        });
    }
}
