/*
 * Lists the loop-test rows recorded under one main id in a RecyclerView inside a pull-to-refresh
 * layout, with a status layout manager switching between the list, an empty view and an error
 * view. onCreate binds views, builds the adapter, refresh listener and status manager, then calls
 * loadData. loadData posts the id from the intent to dataUrl(); a code-1 reply goes to showRows,
 * whose result picks the success or empty view, while any other code toasts the server message.
 * Failures show the error view, and pull-to-refresh, empty-view taps and error-view taps each call
 * loadData again.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CSCombinerBoxLoopTestBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.CombinerBoxLoopTestAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CSCombinerBoxLoopTestActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topTitleLine;
    private RecyclerView recyclerView;
    /**
     * Key of an int intent extra; when it is missing, loadData sends -1 as mainId.
     */
    public static final String MAIN_ID = "main_id";
    /**
     * Created once in initView; showRows hands it each non-empty row list.
     */
    private CombinerBoxLoopTestAdapter adapter;
    private LinearLayout stickyHeader;
    private AppCompatTextView headerText;
    private SmartRefreshLayout refreshLayout;
    /**
     * Built in initView by PageStatusUtils.create around refreshLayout, with stateListener
     * receiving taps on its empty and error views.
     */
    private StatusLayoutManager stateView;
    /**
     * The onRefresh callback calls refreshLayout.resetNoMoreData() and then loadData, so this gesture issues a new
     * request. The onLoadMore callback only calls refreshLayout.finishLoadMoreWithNoMoreData().
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            CSCombinerBoxLoopTestActivity.this.refreshLayout.resetNoMoreData();
            loadData();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            CSCombinerBoxLoopTestActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    };
    /**
     * The empty and error views request the data again; the custom view does nothing.
     */
    private OnStatusChildClickListener stateListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadData();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadData();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    private void loadData() {
        int mainId = getIntent().getIntExtra(MAIN_ID, -1);
        Map<Object, Object> paramsMap = new HashMap<>();
        // Every call, including those from a refresh gesture or a retry tap, shows the loading
        // dialog; all three callbacks dismiss it.
        loadingDialog.show();
        paramsMap.put("mainId", mainId);
        HttpClient.getInstance().post(dataUrl(), paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                loadingDialog.dismiss();
                // finishRefresh runs on every outcome, success, failure or error, so a
                // pull-to-refresh spinner does not stay open.
                refreshLayout.finishRefresh();
                // This parse is used only for the code and message; showRows is given the raw body
                // and parses it again itself.
                CSCombinerBoxLoopTestBean bean = JsonUtils.fromJson(body, CSCombinerBoxLoopTestBean.class);
                if (bean.getCode() == 1) {
                    // A null or empty list goes to stateView.showEmptyLayout() without calling setData, so the
                    // adapter keeps whatever rows it already had.
                    if (showRows(body)) {
                        stateView.showSuccessLayout();
                    } else {
                        stateView.showEmptyLayout();
                    }
                } else {
                    // A non-1 code only toasts; the status layout stays on whatever view it showed
                    // before.
                    ToastUtils.show(bean.getMsg());
                }


            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                // Both failure paths show the error view instead of a toast; tapping its child
                // calls loadData again through stateListener.
                stateView.showErrorLayout();
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                stateView.showErrorLayout();
            }
        });
    }

    /**
     * Puts the reply's rows in the list; false when it has none. The acceptance-report twin reads
     * its own rows.
     */
    protected boolean showRows(String body) {
        List<CSCombinerBoxLoopTestBean.DataBean> dataBeans = JsonUtils.fromJson(body, CSCombinerBoxLoopTestBean.class).getData();
        if (dataBeans == null || dataBeans.isEmpty()) {
            return false;
        }
        adapter.setData(dataBeans);
        return true;
    }

    /**
     * 初始化View
     */
    private void initView() {
        /*toolbar*/
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        topTitleLine = findViewById(R.id.view_top_title_line);

        recyclerView = findViewById(R.id.rv_recycler);
        stickyHeader = findViewById(R.id.sticky_header);
        headerText = findViewById(R.id.header_textview);
        /*操作*/
        backButton.setOnClickListener(v -> finish());

        /*标题*/
        titleText.setText("汇流箱（逆变器）回路测试");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CombinerBoxLoopTestAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.sm_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // stateView wraps refreshLayout, so the refresh layout must be looked up on the line above
        // before this call.
        stateView = PageStatusUtils.create(refreshLayout, stateListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cscombiner_box_loop_test);
        initView();
        // loadData comes after initView because its callbacks use refreshLayout, stateView and,
        // through showRows, the adapter.
        loadData();
    }

    /**
     * The endpoint the record is read from; the acceptance-report twin overrides it.
     */
    protected String dataUrl() {
        // Fixed endpoint for the rows; overriding it redirects the request while keeping the
        // mainId parameter and the parsing.
        return "https://shop.example/wxPhotovoltaic/company/buyer/completeCheckTwo/getByMainId";
    }
}
