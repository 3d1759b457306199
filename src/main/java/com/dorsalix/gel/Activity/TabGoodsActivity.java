/*
 * Shows goods for several zones as tabs, one ZoneGoodsFragment per zone, and preselects the tab
 * whose zone id matches EXTRA_ZONE_ID. The zone list comes from a sticky EventBus event, which is
 * delivered while onCreate registers, or from the server if no event was posted. The order in
 * onCreate matters. Registration must come before initData so that zoneData is already filled.
 * initView must also come before initData, because the tab-building code uses goodsPager and
 * tabLayout.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorsalix.gel.Activity.home.SearchActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HomeDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import app.order.adapter.OrderPagerAdapter;
import app.cart.ZoneGoodsFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabGoodsActivity extends DSBaseActivity {
    public static final String EXTRA_ZONE_ID = "zone_id";

    private ImageView backButton;
    private ImageView searchButton;
    private TextView searchText;
    private LinearLayout searchLayout;
    private RelativeLayout topLayout;
    private TabLayout tabLayout;
    private ViewPager goodsPager;

    /**
     * Parallel lists kept index-matched: fragment i is shown under title i. They are only
     * appended, by setupTabs or by loadZones.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<HomeDataBean.DataBean> zoneData;
    private String zoneId;
    /**
     * Stays 0 when no zone id matches, so the first tab is selected.
     */
    private int selectedIndex;

    private void initData() {
        Intent intent = getIntent();
        zoneId = intent.getStringExtra(EXTRA_ZONE_ID);
        // Without the home page's zone list (sticky event), the zones are loaded here.
        if (zoneData == null) {
            loadZones();
        } else {
            setupTabs();
        }
    }

    /**
     * Builds one fragment and title per zone. If several zones share the requested id, the last
     * one wins. Example: ids 10, 12, 15 with zoneId "12" give selectedIndex 1. A zone with a null
     * id throws at equals. An empty list leaves no tab 0, so requireNonNull throws.
     */
    private void setupTabs() {
        if (zoneData == null) {
            return;
        }
        for (int i = 0; i < zoneData.size(); i++) {
            String zoneid = zoneData.get(i).getZoneid();
            ZoneGoodsFragment zoneGoodsFragment = ZoneGoodsFragment.newInstance(zoneid);
            fragments.add(zoneGoodsFragment);
            tabTitles.add(zoneData.get(i).getZonename());
            if (zoneid.equals(zoneId)) {
                selectedIndex = i;
            }
        }

        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        goodsPager.setAdapter(pagerAdapter);
        Objects.requireNonNull(tabLayout.getTabAt(selectedIndex)).select();
    }

    private void loadZones() {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("parentid", 74);
        // Repeats the tab building of setupTabs on the server data. It only runs when the response
        // parses and its code is 1; otherwise no tabs are added. The dialog is closed on every
        // outcome.
        HttpClient.getInstance().request("https://portal.example/wxApp/visitor/home/listActivityOptimize", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HomeDataBean homeDataBean = JsonUtils.fromJson(result, HomeDataBean.class);
                if (homeDataBean != null && homeDataBean.getCode() == 1) {
                    List<HomeDataBean.DataBean> data = homeDataBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        String zoneid = data.get(i).getZoneid();
                        ZoneGoodsFragment zoneGoodsFragment = ZoneGoodsFragment.newInstance(zoneid);
                        fragments.add(zoneGoodsFragment);
                        tabTitles.add(data.get(i).getZonename());

                        if (zoneid.equals(zoneId)) {
                            selectedIndex = i;
                        }
                    }

                    OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
                    goodsPager.setAdapter(pagerAdapter);
                    Objects.requireNonNull(tabLayout.getTabAt(selectedIndex)).select();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        searchButton = findViewById(R.id.img_search);
        searchText = findViewById(R.id.edit_search);
        searchLayout = findViewById(R.id.ll_layout_search);
        topLayout = findViewById(R.id.rl_good_list_top);
        tabLayout = findViewById(R.id.tb_title);
        goodsPager = findViewById(R.id.vp_goods);

        backButton.setOnClickListener((View v) -> {
            finish();
        });
        searchLayout.setOnClickListener((View v) -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        // Linked before any adapter is set. TabLayout rebuilds its tabs from the adapter titles
        // when the pager's adapter changes, which is why getTabAt works after setAdapter.
        tabLayout.setupWithViewPager(goodsPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky events are delivered during registration, so zoneData is filled before initData
        // checks it.
        EventBus.getDefault().register(this);
        setStatusBarColor("#FC3607");
        setContentView(R.layout.activity_tab_goods);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is needed so that EventBus no longer holds this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The sticky event is not removed here, so later instances of this
     * screen receive the same list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(List<HomeDataBean.DataBean> data) {
        zoneData = data;
    }
}
