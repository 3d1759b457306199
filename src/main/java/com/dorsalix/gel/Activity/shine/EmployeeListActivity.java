/*
 * Lists the employees of the current user's company in a two-column grid, with pull-to-refresh and
 * page-by-page loading. loadEmployees posts the page number and size together with company fields
 * from the stored user record. It then replaces or extends employeeList, depending on
 * mLoadMoreData, and hands the whole list to the adapter. pageNum, mLoadMoreData and
 * mSearchCategory are shared between loadEmployees, the refresh listener and reloadFirstPage,
 * which resets them before a first-page load. Tapping an id opens EmployeeDetailsActivity for that
 * employee, and tapping a phone number opens the dialer.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.EmployeeListBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.EmployeeListAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EmployeeListActivity extends DSBaseActivity {
    /**
     * Toolbar views; the back image, the title and the right-hand text get roles in initView, and
     * the others are only looked up.
     */
    private ProgressBar progressBar;
    private RelativeLayout toolbar;
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager pageManager;
    private RecyclerView recyclerView;
    private EmployeeListAdapter adapter;
    /**
     * Rows accumulated across pages. The list is created on the first non-empty reply and passed
     * whole to the adapter after each one.
     */
    private List<EmployeeListBean.DataBean.DataBeans> employeeList;
    /**
     * True while the pending request is a load-more, so its reply appends instead of replacing. A
     * non-empty reply clears it, and reloadFirstPage resets it.
     */
    boolean mLoadMoreData = false;
    /**
     * pageNum starts at 1 and only advances in onLoadMore. pageSize is both the requested page
     * size and the threshold for ending load-more.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Whether another page may be requested. An empty reply or a short list clears it, and only
     * reloadFirstPage sets it again.
     */
    private boolean mSearchCategory = true;

    /**
     * Makes a network call to fetch the list of employees
     */
    private void loadEmployees() {
        // The loading layout covers the list for every request, including load-more.
        pageManager.showLoadingLayout();
        Map<Object, Object> SearchReqData = new HashMap<>();
        SearchReqData.put("pageNum", pageNum);
        SearchReqData.put("pageSize", pageSize);
        SearchReqData.put("params", ""); // Supplies the query with an empty 'params' string.
        MyUserDataBean.DataBean.ConstructionSideUserBean userData = UserStore.loadUserData().getConstructionSideUser();
        SearchReqData.put("companyType", userData.getCompanyType());
        SearchReqData.put("parentId", userData.getParentId());
        int userType = userData.getUserType();
        String url;
        // User types 3 and 6 page through funder accounts. The type here comes from the stored
        // user record, not from UserStore.getUserType2().
        if (userType == 3 || userType == 6) {
            url = "https://api.example/wxPhotovoltaic/constructionSide/funder/page";
        } else {
            url = "https://api.example/wxPhotovoltaic/constructionSide/user/page";
        }
        HttpClient.getInstance().post(url, SearchReqData, new HttpCallback() {
            @Override
            public void onSuccess(Response call, String response) {
                // The success layout is shown as soon as a reply arrives; the branches below may
                // replace it with the empty or error layout.
                pageManager.showSuccessLayout();
                EmployeeListBean myOpHisDataBean = JsonUtils.fromJson(response, EmployeeListBean.class);
                if (myOpHisDataBean.getCode() == 1) {
                    List<EmployeeListBean.DataBean.DataBeans> innerData = myOpHisDataBean.getData().getData();
                    // Both indicators are finished on every successful reply, since either a
                    // refresh or a load-more may have started this request.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();

                    if (innerData == null || innerData.size() == 0) {
                        // An empty first page shows the empty layout, while an empty later page
                        // keeps the rows already shown. In both cases load-more ends.
                        if (!mLoadMoreData) {
                            pageManager.showEmptyLayout();
                        } else {
                            pageManager.showSuccessLayout();
                        }
                        mSearchCategory = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    if (employeeList == null) {
                        employeeList = new ArrayList<>();
                    }
                    if (!mLoadMoreData) { // If not loading more data, clear the existing data structure
                        employeeList.clear();
                    }
                    mLoadMoreData = false;
                    employeeList.addAll(innerData);

                    // The accumulated size is compared with pageSize. For example, a first page of
                    // 7 rows gives 7 < 10, so no further page is requested.
                    if (employeeList.size() < pageSize) {
                        mSearchCategory = false;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    pageManager.showSuccessLayout();
                    adapter.setEmployees(employeeList);
                } else {
                    // A code other than 1, a network failure and an error all finish both
                    // indicators as failed and show the error layout. Tapping that layout reloads
                    // the first page through stateListener.
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                    pageManager.showErrorLayout();
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                pageManager.showErrorLayout();
            }

            @Override
            public void onError(String msg) {
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                pageManager.showErrorLayout();
            }
        });
    }

    /**
     * Resets pagination and reloads the first page.
     */
    private void reloadFirstPage() {
        // All three values are reset together. A leftover mLoadMoreData would make the reply
        // append to old rows, and a false mSearchCategory would block load-more.
        mLoadMoreData = false;
        mSearchCategory = true;
        pageNum = 1;
        loadEmployees();
    }

    private void initView() {
        toolbar = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        //刷新加载
        refreshLayout = findViewById(R.id.sm_refresh);
        // refreshListener and stateListener are field initialisers, so they already exist when
        // onCreate calls initView.
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // The status manager wraps the refresh layout, so its loading, empty and error screens
        // take the place of the list area.
        pageManager = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(stateListener)
                .build();
        recyclerView = findViewById(R.id.rv_recycler);

        //右上角
        backImage.setOnClickListener(v -> finish());
        rightText.setText("添加");
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("员工列表");
        rightText.setOnClickListener(v -> {
            Intent intent = new Intent(this, NewEmployeeActivity.class);
            startActivity(intent);
        });

        // The adapter reports taps back here: phone taps open the dialer, and id taps open the
        // details screen with the id under EmployeeDetailsActivity.EXTRA_EMPLOYEE_ID.
        adapter = new EmployeeListAdapter(new EmployeeListAdapter.OnEmployeeActionListener() {
            @Override
            public void onPhoneClick(String phone) {
                callEmployee(phone);
            }

            @Override
            public void onIdClick(int employeeId) {
                Intent intent = new Intent(EmployeeListActivity.this, EmployeeDetailsActivity.class);
                intent.putExtra(EmployeeDetailsActivity.EXTRA_EMPLOYEE_ID, employeeId);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Launches the phone dialer to call the employee's number
     * @param phoneNumber The phone number to call
     */
    public void callEmployee(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        initView();
        reloadFirstPage();
    }

    // --- Listeners for refresh and state changes ---

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) { // Pull to refresh
            // The footer's no-more state is cleared so load-more can work again after the refresh.
            refreshLayout.resetNoMoreData();
            reloadFirstPage();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) { // Load more
            // The flag is set before the check, so an accepted request appends its rows to the
            // list.
            mLoadMoreData = true;
            if (mSearchCategory) {
                pageNum++;
                loadEmployees();
            } else {
                // When no page remains, the footer is closed at once without a request.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    private OnStatusChildClickListener stateListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            // Both the empty and the error screens retry from the first page.
            reloadFirstPage();
        }

        @Override
        public void onErrorChildClick(View view) {
            reloadFirstPage();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }
    };
}
