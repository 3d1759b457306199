package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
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

import app.adapter.TodoAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyToDoActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleDivider;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private StatusLayoutManager statusManager;

    private int pageNum = 1;
    /**
     * Holds the user type from UserStore.getUserType2(). It is read once in onCreate, before
     * initView, so setMode and getSiteList both see it.
     */
    private int status;
    private boolean autoRefresh = true;
    private TodoAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_to_do);
        status = UserStore.getUserType2();
        initView();
        getSiteList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSiteList();
    }

    private void getSiteList() {
        Map<String, Object> params = new HashMap<>();
        // Always requests page 1 with Integer.MAX_VALUE as the page size, so one response carries
        // the whole list.
        params.put("pageNum", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        // Filters by user type. Type 3 sends appointStatus 20, type 4 sends 30, type 2 sends 40,
        // and type 5 sends applyStatus 10 plus appointStatus 50. Any other type sends no status
        // filter, only userType "1".
        if (status == 3) {
            params.put("appointStatus", 20);
        } else if (status == 4) {
            params.put("appointStatus", 30);
        } else if (status == 2) {
            params.put("appointStatus", 40);
        } else if (status == 5) {
            params.put("applyStatus", 10);
            params.put("appointStatus", 50);
        }
        params.put("userType", "1");

        String msg = "getSiteList: " + params.toString();

        HttpClient
                .getInstance()
                .sendRequest("https://api.example/wxPhotovoltaic/construction/reservation/page",params,new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String t) {
                        // The success layout is shown and the refresh is stopped before parsing. A
                        // code other than 1, or an empty list, then switches to another layout.
                        statusManager.showSuccessLayout();
                        refreshLayout.finishRefresh();
                        StationApplicationBean bean = JsonUtils.fromJson(t,StationApplicationBean.class);
                        // Only code 1 is treated as success. Any other code calls
                        // statusManager.showErrorLayout().
                        if (bean.getCode()==1){
                            StationApplicationBean.DataBean dataBean = bean.getData();
                            // The list goes to the adapter even when it is null or empty, and the
                            // check below then switches to the empty layout.
                            listAdapter.setItems(dataBean.getData());

                            if (dataBean.getData()==null || dataBean.getData().size()<=0){
                                statusManager.showEmptyLayout();
                            }

                        }else {
                            statusManager.showErrorLayout();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Failures show the message as a toast and the error layout.
                        refreshLayout.finishRefresh();
                        statusManager.showErrorLayout();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onError(String e) {
                        refreshLayout.finishRefresh();
                        statusManager.showErrorLayout();
                        ToastUtils.show(e);
                    }
                });


    }

    /**
     * 初始化控件
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleDivider = findViewById(R.id.view_top_title_line);
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        titleText.setText("待办列表");
        backImage.setOnClickListener(v -> {
            finish();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // StatusLayoutManager wraps refreshLayout, so its loading, empty and error views replace
        // the refresh area. The empty layout's default click view is hidden.
        statusManager =
                new StatusLayoutManager.Builder(refreshLayout)
                        .setDefaultEmptyClickViewVisible(false)
                        .setOnStatusChildClickListener(statusClickListener)
                        .build();

        listAdapter = new TodoAdapter(new TodoAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String reservationId) {
                Intent intent = new Intent(MyToDoActivity.this,ToDoDetailsActivity.class);
                intent.putExtra("reservation_id",reservationId);
                startActivity(intent);
            }
        });
        // setMode gets the same user type that chose the request filters, so the rows are shown in
        // the mode matching the query.
        listAdapter.setMode(status);
        recyclerView.setAdapter(listAdapter);
        // The loading layout stays up until the first callback replaces it.
        statusManager.showLoadingLayout();


    }

    /**
     * Only onRefresh reloads the list. onLoadMore does not call getSiteList.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the no-more-data state that onLoadMore sets, so the load-more footer can be
            // pulled again after a refresh.
            MyToDoActivity.this.refreshLayout.resetNoMoreData();
            getSiteList();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Load-more ends at once with no more data, because getSiteList already fetches every
            // row.
            MyToDoActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };

    /**
     * The empty and error clicks both reload the list, and the custom click does nothing.
     */
    private OnStatusChildClickListener statusClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View v) {
            getSiteList();
        }

        @Override
        public void onErrorChildClick(View v) {
            getSiteList();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };


}
