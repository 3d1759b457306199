/*
 * Shows a paged, searchable list of station reservations for the user type passed to newInstance.
 * refreshList resets paging and calls requestList. requestList posts the page number, a page size
 * of 10, the user type and, when the search box is not empty, the typed name. The callback then
 * replaces or appends to dataList depending on loadingMore and hands the whole list to the
 * adapter. Pull-to-refresh, the empty and error views, the search action, the search button and
 * emptying the box all go through refreshList; load-more raises pageNum instead. pageNum, hasMore
 * and loadingMore are shared by the listeners and the callback, so each must be set before
 * requestList sends.
 */
package com.dorsalix.gel.Fragment.shine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.SiteApplicationActivity2;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.StationApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ApplicationAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PowerPlantRecordFragment extends BaseFragment {

    public static final String ARG_USER_TYPE = "arg_user_type";

    private RecyclerView recyclerView;
    /**
     * True while the pending request is a load-more, so a success appends instead of replacing and
     * a failure gives the page number back. refreshList clears it.
     */
    boolean loadingMore = false;
    private int pageNum = 1;
    /**
     * Sent with every request, and also the threshold the success path compares dataList's size
     * against.
     */
    private int pageSize = 10;
    /**
     * Set false by an empty page or a short list; only refreshList sets it back to true.
     */
    private boolean hasMore = true;
    private ApplicationAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager refreshHelper;
    private String userType;
    /**
     * Created on the first non-empty page; the same list object is handed to the adapter after
     * each success.
     */
    private List<StationApplicationBean.DataBean.DataBeans> dataList;
    private LinearLayout topLayout;
    private RelativeLayout searchParent;
    private ImageView searchIcon;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView searchButton;


    /**
     * onRefresh restarts from page 1 through refreshList; onLoadMore loads the next page while hasMore
     * holds.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears an earlier no-more-data state so the footer can load again after the list
            // restarts from page 1.
            PowerPlantRecordFragment.this.refreshLayout.resetNoMoreData();
            refreshList();

        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // The flag is set even when no request follows; the next refreshList clears it.
            loadingMore = true;
            if (hasMore) {
                // The page number is raised before sending; onLoadFailed lowers it again if the
                // request fails.
                pageNum++;
                requestList();
            } else {
                PowerPlantRecordFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };


    /**
     * Empty and error clicks reload from page 1; the custom click does nothing.
     */
    private OnStatusChildClickListener statusListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            refreshList();
        }

        @Override
        public void onErrorChildClick(View view) {
            refreshList();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    public static PowerPlantRecordFragment newInstance(String type) {
        PowerPlantRecordFragment fragment = new PowerPlantRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }


    private void requestList() {
        Map params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("userType", userType);
        // actualName is added only for non-empty text, and the text is sent as typed, without the
        // trim used by the search handlers.
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            params.put("actualName", searchEdit.getText().toString());
        }
        String log = "getSiteList: " + params.toString();
        HttpClient.getInstance().post("https://shop.example/wxPhotovoltaic/construction/reservation/page", params, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
                onLoadFailed();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                onLoadFailed();
            }

            @Override
            public void onSuccess(Response response, String result) {
                // Any response that reaches onSuccess switches to the content view and ends the
                // refresh indicator, even one whose code is not 1.
                refreshHelper.showSuccessLayout();
                refreshLayout.finishRefresh();
                StationApplicationBean bean = JsonUtils.fromJson(result, StationApplicationBean.class);
                // Only code 1 changes the list; other codes leave the current rows in place.
                if (bean.getCode() == 1) {
                    List<StationApplicationBean.DataBean.DataBeans> dataBeans = bean.getData().getData();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    // An empty first page shows the empty view, while an empty load-more keeps the
                    // rows already shown. Either way paging stops.
                    if (dataBeans == null || dataBeans.size() == 0) {
                        if (!loadingMore) {
                            refreshHelper.showEmptyLayout();
                        } else {
                            refreshHelper.showSuccessLayout();
                        }
                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // A refresh replaces the rows and a load-more appends to them.
                    if (!loadingMore) {
                        dataList.clear();
                    }
                    // After an append, the next request counts as a refresh unless onLoadMore sets
                    // the flag again.
                    loadingMore = false;
                    dataList.addAll(dataBeans);
                    // This compares the accumulated list, not the page just received. For example,
                    // a first page of 7 rows gives 7 < 10 and stops paging. A second page of 3
                    // after 10 rows gives 13, which is not below 10, so paging stops only when a
                    // later page comes back empty.
                    if (dataList.size() < pageSize) {
                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    refreshHelper.showSuccessLayout();
                    adapter.setItems(dataList);

                }
            }
        });
    }

    /** Ends both indicators; a failed load-more gives its page back, a failed first load shows the error view. */
    private void onLoadFailed() {
        // Passing false ends each indicator in its failed state.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (loadingMore) {
            // For example, a failed request for page 3 sets pageNum back to 2, so the next
            // load-more asks for page 3 again.
            pageNum--;
        } else {
            refreshHelper.showErrorLayout();
        }
    }

    private void refreshList() {
        // All three values are reset before sending, so the response replaces the list and
        // load-more starts again from page 2.
        loadingMore = false;
        hasMore = true;
        pageNum = 1;
        requestList();
    }


    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        topLayout = findViewById(R.id.laytou_main_top);
        searchParent = findViewById(R.id.ll_search_parent);
        searchIcon = findViewById(R.id.iv_search_icon);
        searchEdit = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        searchButton = findViewById(R.id.tv_search_btn);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The status manager wraps the refresh layout, hides its default empty-view click target,
        // and routes empty and error clicks to statusListener.
        refreshHelper = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(statusListener)
                .build();
        adapter = new ApplicationAdapter(new ApplicationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StationApplicationBean.DataBean.DataBeans data) {
                // Every userType opens SiteApplicationActivity2 with is_private true and the item id
                // as reservation_id.
                if (data.getUserType() == 1) {
                    Intent intent = new Intent(getActivity(), SiteApplicationActivity2.class);
                    intent.putExtra("is_private", true);
                    intent.putExtra("reservation_id", data.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SiteApplicationActivity2.class);
                    intent.putExtra("is_private", true);
                    intent.putExtra("reservation_id", data.getId());
                    startActivity(intent);
                }

            }
        });
        recyclerView.setAdapter(adapter);
        // The loading view stays until the first response or failure replaces it.
        refreshHelper.showLoadingLayout();
        // userType has to be read before refreshList because requestList sends it with every page.
        userType = getArguments().getString(ARG_USER_TYPE);
        refreshList();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only toggles the clear button; a filtered search runs only from the
                // keyboard search action or the search button.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the box, whether by hand or with the clear button, reloads the
                    // unfiltered list from page 1.
                    clearButton.setVisibility(View.GONE);
                    refreshLayout.resetNoMoreData();
                    refreshList();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //回车键
                    String sText = searchEdit.getText().toString().trim();
                    // Blank or whitespace-only text does not start a search.
                    if (!TextUtils.isEmpty(sText)) {
                        refreshLayout.resetNoMoreData();
                        refreshList();
                    }
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });

        searchButton.setOnClickListener(v -> {
            String sText = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(sText)) {
                refreshLayout.resetNoMoreData();
                refreshList();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and reloads
                // the list.
                searchEdit.setText("");
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_power_plant_record;
    }
}
