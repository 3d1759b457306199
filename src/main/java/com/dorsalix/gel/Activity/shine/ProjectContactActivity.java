/*
 * Shows a paged, pull-to-refresh list of contacts under a parent id and returns the one tapped as
 * this activity's result. onCreate reads PARENT_ID_EXTRA, binds the views in initView and requests
 * page 1 through loadContacts. refreshListener and statusListener call loadContacts again after
 * adjusting pageNum, hasMore and loadMore. Those fields and contactList carry paging state between
 * responses: loadMore chooses between replacing and appending, and hasMore stops further requests.
 * A failed load-more steps pageNum back so the same page can be requested again. Tapping a contact
 * stores it under CONTACT_DATA_EXTRA on the launching intent, sets RESULT_OK and finishes.
 */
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
import com.dorsalix.gel.Model.ProjectContactBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.ProjectContactAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectContactActivity extends DSBaseActivity {

    /**
     * Key under which onContactClick puts the chosen DataBeanX on the result intent.
     */
    public static final String CONTACT_DATA_EXTRA = "contact_data";
    /**
     * Optional extra. When it is absent or empty, loadContacts falls back to
     * UserStore.getConstructionSideUserId().
     */
    public static final String PARENT_ID_EXTRA = "parent_id";
    public static final int MAX_CONTACTS = 5;

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private StatusLayoutManager statusManager;
    private ProjectContactAdapter contactAdapter;
    /**
     * Created on the first non-empty response. Later pages are appended to this same list, and the
     * refresh path clears it.
     */
    private List<ProjectContactBean.DataBean.DataBeanX> contactList;

    /**
     * Read once in onCreate and reused for every page request, including refreshes and retries.
     */
    private String parentId;

    /**
     * Reset to 1 by onRefresh and raised by onLoadMore. handleLoadFailure lowers it again after a
     * failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Becomes false once a response leaves fewer than pageSize rows or returns none. Only
     * onRefresh restores it.
     */
    private boolean hasMore = true;
    /**
     * True while a load-more response is pending, so onSuccess appends instead of clearing. A
     * non-empty response resets it.
     */
    boolean loadMore = false;

    /**
     * onRefresh resets to page 1 with loadMore cleared, so the next response replaces the list. onLoadMore marks
     * the next response as an append before asking for the following page.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {

            // Undoes finishLoadMoreWithNoMoreData so pull-up loading is possible again after the
            // list is refreshed.
            refreshLayout.setNoMoreData(false);
            pageNum = 1;
            hasMore = true;
            loadMore = false;
            loadContacts();

        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {

            loadMore = true;
            // Once hasMore is false, pulling up only shows the no-more-data footer again and sends
            // nothing.
            if (hasMore) {
                pageNum = pageNum + 1;
                loadContacts();
            } else {
                ProjectContactActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    };

    /**
     * The empty and error callbacks both reload the current pageNum. The custom one does nothing.
     */
    private OnStatusChildClickListener statusListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadContacts();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadContacts();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_contact);

        parentId = getIntent().getStringExtra(PARENT_ID_EXTRA);

        initView();
        loadContacts();

    }


    /**
     * Builds the request from the current pageNum, pageSize and parentId, together with a fixed
     * status value. The callback uses statusManager, refreshLayout and contactAdapter, so initView
     * must have run first.
     */
    private void loadContacts()
    {

        Map<Object, Object> map = new HashMap<>();
        map.put("params", "");
        map.put("status", 60);
        // A null id and an empty string are handled the same way: the request carries the id from
        // UserStore.getConstructionSideUserId().
        if (parentId == null || "".equals(parentId)) {
            map.put("parentId", UserStore.getConstructionSideUserId());
        } else {
            map.put("parentId", parentId);
        }
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        HttpClient.getInstance()
                .post("https://api.example/wxPhotovoltaic/constructionSide/user/contactPage", map, new HttpCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        // Shown before parsing. A code other than 1 leaves this layout in place
                        // and does nothing more.
                        statusManager.showSuccessLayout();

                        ProjectContactBean bean = JsonUtils.fromJson(result, ProjectContactBean.class);
                        if (bean.getCode() == 1) {
                            List<ProjectContactBean.DataBean.DataBeanX> contacts = bean.getData().getData();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            if (contacts != null && contacts.size() != 0) {
                                if (contactList == null) {
                                    contactList = new ArrayList<>();
                                }
                                // A refresh or first load replaces the rows; a load-more keeps
                                // them.
                                if (!loadMore) {
                                    contactList.clear();
                                }
                                loadMore = false;
                                contactList.addAll(contacts);
                                // Example with pageSize 10: a first page of 4 contacts leaves 4 in
                                // contactList, so 4 < 10 sets hasMore false and marks no more
                                // data.
                                if (contactList.size() < pageSize) {
                                    hasMore = false;
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // An empty first page calls statusManager.showEmptyLayout(). An empty later page
                                // calls showSuccessLayout() and keeps the current rows.
                                if (!loadMore) {
                                    statusManager.showEmptyLayout();
                                } else {
                                    statusManager.showSuccessLayout();
                                }
                                hasMore = false;
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            statusManager.showSuccessLayout();
                            // Passes the whole accumulated list to the adapter after every
                            // non-empty page.
                            contactAdapter.setContacts(contactList);

                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A server error and a transport failure take the same path.
                        handleLoadFailure();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handleLoadFailure();
                    }
                });
    }

    /**
     * After a failed load-more, pageNum goes back by one. For example, a failure while requesting
     * page 3 leaves pageNum at 2, so the next pull-up asks for page 3 again and the rows already
     * shown stay. A failed first load or refresh shows the error layout instead. loadMore is not
     * reset here.
     */
    private void handleLoadFailure() {
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (loadMore) {
            pageNum = pageNum - 1;
        } else {
            statusManager.showErrorLayout();
        }
    }


    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);

        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("选择投资方联系人");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // Wraps refreshLayout so that the empty and error states replace the list area. The
        // default empty-view click target is hidden.
        statusManager = new StatusLayoutManager.Builder(refreshLayout)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(statusListener)
                .build();
        contactAdapter = new ProjectContactAdapter(new ProjectContactAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(ProjectContactBean.DataBean.DataBeanX contact) {
                // Reuses the launching intent as the result, so its original extras, such as
                // PARENT_ID_EXTRA, travel back with the contact.
                Intent intent = getIntent();
                intent.putExtra(CONTACT_DATA_EXTRA, contact);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(contactAdapter);

    }


}
