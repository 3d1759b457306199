package app.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.SiteApplicationActivity;
import com.dorsalix.gel.Activity.shine.SiteApplicationActivity2;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.StationApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.i.e_2;

import app.adapter.ApplicationAdapter;

import h.a.a.a.c_2;
import h.a.a.a.f_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists site reservations for one user type. The endpoint depends on the stored user role, and the
 * whole list comes in a single request.
 */
public class SiteListFragment extends BaseFragment {

    public static final String ARG_USER_TYPE = "arg_user_type";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ApplicationAdapter siteAdapter;
    private String userType;
    private f_2 statusView;


    /**
     * The user type stored here is sent as the "userType" parameter on every load.
     */
    public static SiteListFragment newInstance(String userType) {
        SiteListFragment fragment = new SiteListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_TYPE, userType);
        fragment.m(args);
        return fragment;
    }

    private int pageNum = 1;
    private boolean hasMore = true;

    private e_2 refreshListener = new e_2() {
        @Override
        public void a(h_2 refreshLayout) {
            SiteListFragment.this.refreshLayout.o();
            loadSites();
        }

        @Override
        public void b(h_2 refreshLayout) {
            SiteListFragment.this.refreshLayout.b();
        }
    };

    private c_2 errorListener = new c_2() {
        @Override
        public void a(View emptyLightView) {
            loadSites();
        }

        @Override
        public void b(View errorLightView) {
            loadSites();
        }

        @Override
        public void c(View netErrorLightView) {

        }
    };


    private void loadSites() {
        Map<String, Object> params = new HashMap<>();
        String url = "";
        if (UserStore.hasSavedUser()) {
            int personRole = UserStore.getUserType2();
            // Roles 2 and 5 read the construction reservations. Every other role reads the
            // photovoltaic ones.
            if (personRole == 2 || personRole == 5) {
                url = "https://api.example/wxPhotovoltaic/construction/reservation/page";
            } else {
                url = "https://api.example/wxPhotovoltaic/photovoltaic/reservation/page";
            }
        }
        params.put("pageNum", 1);
        // pageSize is Integer.MAX_VALUE with pageNum 1, so the server returns all rows at once.
        params.put("pageSize", Integer.MAX_VALUE);
        params.put("userType", userType);
        // Without a saved user the empty state is shown.
        if (!UserStore.hasSavedUser()) {
            statusView.d();
        }
        String msg = "getSiteList: " + params.toString();
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String text) {
                String msg = "onSuccess: " + text;
                statusView.g();
                refreshLayout.d();
                StationApplicationBean result = JsonUtils.fromJson(text, StationApplicationBean.class);
                if (result.getCode() == 1) {
                    StationApplicationBean.DataBean data = result.getData();
                    // Items are set before the emptiness check, so an empty result also clears the
                    // old rows before the empty state is shown.
                    siteAdapter.setItems(data.getData());
                    if (data.getData() == null || data.getData().size() <= 0) {
                        statusView.d();
                    }
                } else {
                    statusView.e();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_site_application_list;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.sm_refresh);
        recyclerView = findViewById(R.id.rv_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(v()));
        refreshLayout.a(refreshListener);
        statusView = new f_2.d_2(refreshLayout)
                .a(false)
                .a(errorListener)
                .a();
        siteAdapter = new ApplicationAdapter(new ApplicationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StationApplicationBean.DataBean.DataBeans item) {
                // User type 1 opens SiteApplicationActivity and every other type opens
                // SiteApplicationActivity2. Both get the reservation id and is_private set to
                // true.
                if (item.getUserType() == 1) {
                    Intent intent = new Intent(v(), SiteApplicationActivity.class);
                    intent.putExtra("is_private", true);
                    intent.putExtra("reservation_id", item.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(v(), SiteApplicationActivity2.class);
                    intent.putExtra("is_private", true);
                    intent.putExtra("reservation_id", item.getId());
                    startActivity(intent);
                }
            }
        });
        Bundle args = n();
        // userType must be read before loadSites(), which sends it as a parameter.
        userType = args.getString(ARG_USER_TYPE);
        recyclerView.setAdapter(siteAdapter);
        statusView.f();
        loadSites();
    }

    @Override
    public void p0() {
        super.p0();
        loadSites();
    }
}
