/*
 * Shows a paged, searchable list of employees from the server and hands the row the user taps back
 * to the caller as an activity result. onCreate binds the views in initView, shows a loading state
 * and calls refresh. refresh resets paging and calls loadEmployees, which posts the page, a role
 * type chosen by the stored user type, and an optional mobile or company-name filter. The refresh,
 * load-more and search handlers set pageNum, loadMore and hasMore before each request. The
 * response and failure handlers read them afterwards to decide whether to replace or append rows
 * and whether more pages remain.
 */
package com.dorsalix.gel.Activity.shine;

import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.EmployeeListBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.EmployeeAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DispatchActivity extends DSBaseActivity {

    /**
     * Extra key under which the chosen employee is put into the result intent.
     */
    public final static String ARG_DISPATCH_DATA = "arg_dispatch_dat";
    public final static int REQUEST_CODE = 2;
    /**
     * Extra key read in onCreate to fill recordId.
     */
    public final static String RECORD_ID = "record_id";

    private String recordId;

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    private LinearLayout topLayout;  //整个搜索父布局
    private RelativeLayout searchParent;    //搜索布局
    private ImageView searchIcon;    //搜索图标
    private EditText searchInput;   //搜索输入框
    private ImageView clearButton;   //搜索清除文字图标

    private TextView searchButton;

    private StatusLayoutManager pageManager;

    private EmployeeAdapter adapter;

    private List<EmployeeListBean.DataBean.DataBeans> dataList;

    /**
     * True while a load-more request is in flight, so the success handler appends instead of
     * replacing and the failure handler rolls pageNum back.
     */
    boolean loadMore = false;
    /**
     * Page index starting at 1. refresh sets it to 1 and load more increments it before the
     * request is sent.
     */
    private int pageNum = 1; //页码
    private int pageSize = 10; //每页展示条数
    private boolean hasMore = true;     //判断是否还有更多数据


    /**
     * Pulling down restarts from page one. Pulling up fetches the next page only while hasMore
     * holds; otherwise it just marks the footer as finished.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Clears the no-more-data footer state left by an earlier last page, so load more can
            // fire again after the refresh.
            refreshLayout.resetNoMoreData();
            refresh();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            loadMore = true;
            if (hasMore) {
                pageNum++;
                loadEmployees();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    /**
     * Tapping the empty or error view retries from page one.
     */
    private OnStatusChildClickListener retryListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            refresh();
        }

        @Override
        public void onErrorChildClick(View view) {
            refresh();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    //获取列表数据
    private void loadEmployees() {
        Map<Object, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("params", "");

        String url = "";
        // The stored user type chooses both role type and endpoint: 3 gives roleType 10 on the EPC
        // page, while 4 gives 20 and 2 gives 30, both on the contact page.
        int userType = UserStore.getUserType2();
        if (userType == 3) {
            map.put("roleType", 10);
            url = "https://api.example/wxPhotovoltaic/constructionSide/user/epcPage";
        } else if (userType == 4) {
            map.put("roleType", 20);
            url = "https://api.example/wxPhotovoltaic/constructionSide/user/contactPage";
        } else if (userType == 2) {
            map.put("roleType", 30);
            url = "https://api.example/wxPhotovoltaic/constructionSide/user/contactPage";
        }

        map.put("companyType", 20);
        map.put("status", 60);

        // Non-empty search text that is all digits or contains a hyphen is sent as mobile, e.g.
        // "138-0000"; anything else is sent as companyName. The untrimmed box text is sent,
        // although the search triggers check the trimmed text.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            String value = searchInput.getText().toString();
            if (AppUtils.isAllDigits(value) || value.contains("-")) {
                map.put("mobile", "" + value);
            } else {
                map.put("companyName", "" + value);
            }
        }

        HttpClient.getInstance().request(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String res) {

                // The content layout is shown and the refresh indicator stopped as soon as any
                // response arrives, before the code is checked.
                pageManager.showSuccessLayout();
                refreshLayout.finishRefresh();

                EmployeeListBean projectBean = JsonUtils.fromJson(res, EmployeeListBean.class);
                // Only code 1 touches the list; other codes leave rows and paging fields as they
                // were.
                if (projectBean.getCode() == 1) {

                    List<EmployeeListBean.DataBean.DataBeans> list_data = projectBean.getData().getData();
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (null != list_data && list_data.size() != 0) {  //有数据
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // A refresh replaces the rows, a load more appends them. loadMore is
                        // cleared so the next request counts as a refresh unless the listener sets
                        // it again.
                        if (!loadMore) {   //刷新时清空已有数据
                            dataList.clear();
                        }
                        loadMore = false;

                        dataList.addAll(list_data);
                        // Compares the accumulated list, not this page alone, with pageSize. A
                        // first page of 7 rows with pageSize 10 gives 7 < 10 and stops paging.
                        // After two full pages the list holds 20, so paging continues until a page
                        // comes back empty.
                        if (dataList.size() < pageSize) {
                            hasMore = false;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        pageManager.showSuccessLayout();
                        adapter.setEmployees(dataList);
                    } else {
                        // An empty first page shows the empty view; an empty later page keeps the
                        // existing rows and only marks the end.
                        if(!loadMore)
                            pageManager.showEmptyLayout();
                        else
                            pageManager.showSuccessLayout();

                        hasMore = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }

            @Override
            public void onError(String str) {
                onLoadFailed();
            }
        });
    }

    /**
     * Resets the paging fields so the next successful response replaces the list from page one.
     */
    private void refresh() {
        loadMore = false;
        hasMore = true;
        pageNum = 1;
        loadEmployees();
    }

    /**
     * Stops both indicators as failed. A failed load more undoes the increment: if page 3 fails,
     * pageNum drops back to 2 and the next pull-up asks for page 3 again. A failed refresh shows
     * the error view instead.
     */
    private void onLoadFailed() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (loadMore) {
            pageNum--;
        } else {
            pageManager.showErrorLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        initView();

        // The loading view stays until loadEmployees replaces it with content, empty or error.
        pageManager.showLoadingLayout();

        recordId = getIntent().getStringExtra(RECORD_ID);

        refresh();
    }


    private void initView() {
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        // Title follows the same user-type mapping as the endpoint choice in loadEmployees.
        int userType = UserStore.getUserType2();
        if (userType == 3) {
            titleText.setText("选择EPC");
        } else if (userType == 4) {
            titleText.setText("选择项目经理");
        } else if (userType == 2) {
            titleText.setText("选择实施人员");
        }

        backButton.setOnClickListener(v -> finish());

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // The manager wraps refreshLayout, so status views take the place of the list area. The
        // default click target on the empty view is hidden.
        pageManager = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(retryListener)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row puts the employee into the intent that started this activity and returns
        // it with RESULT_OK, so the caller reads it under ARG_DISPATCH_DATA.
        adapter = new EmployeeAdapter(new EmployeeAdapter.OnEmployeeClickListener() {
            @Override
            public void onEmployeeClick(EmployeeListBean.DataBean.DataBeans employee) {
                Intent intent = getIntent();
                intent.putExtra(ARG_DISPATCH_DATA,employee);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);


        topLayout = findViewById(R.id.laytou_main_top);  //整个搜索父布局
        searchParent = findViewById(R.id.ll_search_parent);
        searchIcon = findViewById(R.id.iv_search_icon);    //搜索图标
        searchInput = findViewById(R.id.et_search);   //搜索输入框
        clearButton = findViewById(R.id.iv_clear);   //搜索清除文字图标
        searchButton = findViewById(R.id.tv_search_btn);

        // When the box becomes empty, whether by typing or by the clear button, the unfiltered
        // list reloads. Non-empty text only shows the clear button and waits for an explicit
        // search.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    refreshLayout.resetNoMoreData();
                    refresh();
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reloads from page one only when the trimmed text is non-empty, so whitespace
                // alone does nothing. Returning false leaves the action unconsumed for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //搜索键
                    String key = searchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        refreshLayout.resetNoMoreData();
                        refresh();
                    }
                }
                return false;
            }
        });

        // Same rule as the keyboard search action: reload only for non-blank text.
        searchButton.setOnClickListener(v -> {
            String key = searchInput.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                refreshLayout.resetNoMoreData();
                refresh();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and reloads
                // the full list.
                searchInput.setText("");
            }
        });

    }
}
