/*
 * Shows the buyer's contracts for the status passed as ARG_CONTACT_STATIC, page by page,
 * optionally narrowed by the owner name typed in the search box. initViews wires the views and the
 * adapter. reload restarts at page 1; onResume, pull-to-refresh, the retry taps and the search
 * controls all call it, while load-more advances pageNum. loadContracts posts the request and
 * replaces or appends to contracts depending on loadingMore, and finishFailedLoad ends a page that
 * did not arrive. Tapping a row opens the signing screen for contract type "10" and the detail
 * screen otherwise, passing the row as "contract_data".
 */
package app.cart;

import androidx.annotation.NonNull;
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
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ContractListAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类说明：我的所有签署的列表页面
 */
public class SigningListFragment extends BaseFragment {
    public static final String ARG_CONTACT_STATIC = "contactStatic";
    /**
     * True while a load-more request is pending; it decides whether a result is appended and
     * whether a failure rolls pageNum back.
     */
    boolean loadingMore = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayoutManager statusView;
    /**
     * Status filter sent as contractStatic, read in initViews before the first reload.
     */
    private String contractStatus;
    private ContractListAdapter contractAdapter;
    private List<CeneratePreviewContractBean.DataBean> contracts;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasMore = true;
    private LinearLayout topLayout;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private EditText searchInput;
    private ImageView clearButton;
    private TextView searchButton;
    private int userRole;


    /**
     * Stores the status in the arguments, which initViews reads back.
     */
    public static SigningListFragment newInstance(String contractStatus) {
        SigningListFragment fragment = new SigningListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTACT_STATIC, contractStatus);
        fragment.setArguments(args);
        return fragment;
    }

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            SigningListFragment.this.refreshLayout.resetNoMoreData();
            reload();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Set before checking hasMore, so it stays raised even when no request is sent.
            SigningListFragment.this.loadingMore = true;
            if (SigningListFragment.this.hasMore) {
                pageNum += 1;
                loadContracts();
            } else {
                SigningListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    private void loadContracts() {
        Map<Object, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("contractStatic", contractStatus);
        // ownerName is sent only when the box has text, untrimmed; an empty box lists every owner.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            params.put("ownerName", searchInput.getText().toString());
        }
        String url = "https://api.example/wxPhotovoltaic/company/buyer/contract/page";
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String text) {
                // The success layout is shown before the reply is parsed, and the branches below
                // may replace it.
                SigningListFragment.this.statusView.showSuccessLayout();
                MySignDataBean contractDetail = JsonUtils.fromJson(text, MySignDataBean.class);
                // A code of 1 marks success; any other code is handled the same as a failed
                // request.
                if (contractDetail.getCode() == 1) {
                    List<CeneratePreviewContractBean.DataBean> data = contractDetail.getData().getData();
                    refreshLayout.finishLoadMore();
                    SigningListFragment.this.refreshLayout.finishRefresh();
                    // An empty page during load-more keeps the current rows on screen; on a fresh
                    // load, it shows the empty layout.
                    if (data == null || data.size() == 0) {
                        if (!loadingMore) {
                            SigningListFragment.this.statusView.showEmptyLayout();
                        }else {
                            statusView.showSuccessLayout();
                        }
                        hasMore = false;
                        SigningListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        if (SigningListFragment.this.contracts == null) {
                            SigningListFragment.this.contracts = new ArrayList<>();
                        }
                        if (!loadingMore) {
                            contracts.clear();
                        }
                        loadingMore = false;
                        SigningListFragment.this.contracts.addAll(data);
                        // The check uses the accumulated list, not the page. Example with pageSize
                        // 10: a first page of 7 rows closes the footer at once. Pages of 10 and
                        // then 3 rows give 13, which keeps hasMore true, so paging ends only when
                        // the next request returns no rows.
                        if (SigningListFragment.this.contracts.size() < pageSize) {
                            hasMore = false;
                            SigningListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        SigningListFragment.this.statusView.showSuccessLayout();
                        contractAdapter.setContractList(contracts);
                    }
                } else {
                    finishFailedLoad();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
                finishFailedLoad();
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                finishFailedLoad();
            }
        });
    }

    /**
     * Ends the refresh or load-more that did not deliver a page and restores the page number.
     */
    private void finishFailedLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (loadingMore) {
            // Example: a load-more for page 3 fails, pageNum drops back to 2, and the next
            // load-more asks for page 3 again.
            pageNum -= 1;
            loadingMore = false;
            statusView.showSuccessLayout();
        } else if (contracts == null || contracts.isEmpty()) {
            statusView.showErrorLayout();
        } else {
            statusView.showSuccessLayout();
        }
    }

    private void reload() {
        // Clears the load-more state so the first page replaces the list, and re-enables the
        // footer.
        loadingMore = false;
        hasMore = true;
        refreshLayout.resetNoMoreData();
        pageNum = 1;
        loadContracts();
    }

    private OnStatusChildClickListener errorListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View emptyLightView) {
            reload();
        }

        @Override
        public void onErrorChildClick(View errorLightView) {
            reload();
        }

        @Override
        public void onCustomerChildClick(View netErrorLightView) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_signing;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView = findViewById(R.id.rv_recycler);
        topLayout = findViewById(R.id.laytou_main_top);
        //搜索相关的控件
        searchLayout = findViewById(R.id.ll_search_parent);
        searchIcon = findViewById(R.id.iv_search_icon);
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        searchButton = findViewById(R.id.tv_search_btn);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        statusView = PageStatusUtils.create(refreshLayout, errorListener);

        contractAdapter = new ContractListAdapter(new ContractListAdapter.ContractClickListener() {
            @Override
            public void onContractClick(CeneratePreviewContractBean.DataBean contractDetail) {
                if ("10".equals(contractDetail.getContractType())) {
                    //点击去签署
                    Intent contractIntent = new Intent(getActivity(), ChooseContractActivity.class);
                    contractIntent.putExtra("contract_data", contractDetail);
                    startActivity(contractIntent);
                } else {
                    //签署详情
                    Intent contractIntent = new Intent(getActivity(), PersonContractActivityActivity.class);
                    contractIntent.putExtra("contract_data", contractDetail);
                    startActivity(contractIntent);
                }
            }
        });
        recyclerView.setAdapter(contractAdapter);
        Bundle arguments = getArguments();
        // arguments is dereferenced directly, so the fragment must be created through newInstance
        // or otherwise carry arguments.
        contractStatus = arguments.getString(ARG_CONTACT_STATIC);
        statusView.showLoadingLayout();
        userRole = UserStore.getUserType2();
        // Loads at once; onResume calls reload again whenever the fragment resumes.
        reload();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only toggles the clear button. The list reloads unfiltered when the box
                // becomes empty, which clearButton causes by setting empty text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    reload();
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only text does not search; returning false leaves the action to
                    // the default handling.
                    if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        refreshLayout.resetNoMoreData();
                        reload();
                    }
                }
                return false;
            }
        });
        searchButton.setOnClickListener(view -> {
            // Follows the same rule as the keyboard search action: whitespace-only text is
            // ignored.
            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                reload();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and reloads
                // the unfiltered list.
                searchInput.setText("");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }
}
