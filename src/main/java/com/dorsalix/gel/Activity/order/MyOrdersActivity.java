/*
 * Shows the user's orders in nine swipeable tabs, one per order status, under a scrolling tab
 * strip. onCreate reads the start tab ("index") and the project id from the intent before
 * setupViews, because initView passes the project id to every OrderListFragment and selects the
 * start tab. Each fragment gets its status code from TAB_STATUS_CODES through its arguments, and
 * getSearchText exposes the search box text. The activity stays registered on EventBus from
 * onCreate to onDestroy, so a ReturnHomeEvent takes the user back to MainActivity.
 */
package com.dorsalix.gel.Activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import app.cart.OrderListFragment;
import app.order.adapter.TabPagerAdapter;
import app.event.HomePageEvent;
import app.event.ReturnHomeEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrdersActivity extends DSBaseActivity {
    /** 全部订单 */
    public static final String STATUS_ALL = "";
    /** 待付款 */
    public static final String STATUS_PENDING_PAYMENT = "110";
    /** 待发货 */
    public static final String STATUS_PENDING_SHIPMENT = "120";
    /** 待收货 */
    public static final String STATUS_PENDING_RECEIPT = "140";
    /** 已完成 */
    public static final String STATUS_COMPLETED = "160";
    /** 已拒收 */
    public static final String STATUS_REJECTED = "36";
    /** 已取消 */
    public static final String STATUS_CANCELLED = "210";
    /** 退货/退款 */
    public static final String STATUS_REFUNDING = "60";
    /** 已取消并退款 */
    public static final String STATUS_CANCELLED_AND_REFUNDED = "25";

    public static final String STATUS_CODE_1 = "1";
    public static final String STATUS_15= "15";
    public static final String STATUS_16= "16";
    public static final String STATUS_150= "150";
    public static final String STATUS_40= "40";
    public static String EXTRA_PROJECT_ID= "project_id";

    private ImageView backButton;
    private TextView titleView;
    private MagicIndicator tabIndicator;
    private EditText searchInput;
    public ViewPager viewPager;
    /**
     * Filled once in initView, in tab order, and handed to the pager adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Parallel to TAB_STATUS_CODES: index i titles the tab whose fragment lists orders with status
     * code i, so both arrays must keep the same length and order. Index 0 uses the empty code for
     * all orders.
     */
    private static final String[] TAB_TITLES = new String[] {"全部订单", "待付款", "待发货",
            "待收货","已完成","已拒收","已取消","退货/退款","已取消并退款"};
    private static final String[] TAB_STATUS_CODES = new String[] {
            STATUS_ALL, STATUS_PENDING_PAYMENT, STATUS_PENDING_SHIPMENT,
            STATUS_PENDING_RECEIPT,STATUS_COMPLETED,STATUS_REJECTED,STATUS_CANCELLED
            ,STATUS_REFUNDING,STATUS_CANCELLED_AND_REFUNDED};
    /**
     * Tab shown first, taken from the "index" extra with 0 as default; it indexes both arrays, so
     * it must lie in 0 to 8.
     */
    private int currentTab = 0;
    /**
     * -1 when the launching intent carries no project id; passed unchanged to each fragment.
     */
    private int projectId;

    /**
     * Builds the tab strip from TAB_TITLES and binds it to viewPager, so it must run after the
     * pager has its adapter. Tapping a title moves the pager, and swiping the pager moves the
     * highlight through ViewPagerHelper.
     */
    private void initTabIndicator() {

        tabIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return TAB_TITLES == null ? 0 : TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.home_more_noctice));
                simplePagerTitleView.setText(TAB_TITLES[position]);
                simplePagerTitleView.setTextSize(14f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });

                return simplePagerTitleView;
            }
            @Override
            public float getTitleWeight(Context context, int position) {
                return 2f;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 65dp width under every title,
                // whatever its text length.
                indicator.setLineWidth(DpUtils.dp2px(65));
                indicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DpUtils.dp2px(2));
                indicator.setColors(getResources().getColor(R.color.home_more_noctice));
                return indicator;
            }
        });

        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    private void initView() {
        searchInput = findViewById(R.id.edit_order_search);
        tabIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.vp_fenglei);

        // One fragment per title; the status code goes under "order_type" and the project id under
        // OrderListFragment.ARG_PROJECT_ID.
        for (int i = 0; i < TAB_TITLES.length; i ++) {
            Fragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_type",TAB_STATUS_CODES[i]);
            bundle.putInt(OrderListFragment.ARG_PROJECT_ID, projectId);
            fragment.setArguments(bundle);
            fragments.add((BaseFragment) fragment);
        }

        // 初始化ViewPager
        TabPagerAdapter finManagerFragmentAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, TAB_TITLES);
        viewPager.setAdapter(finManagerFragmentAdapter);

        initTabIndicator();
        // The indicator is also told the start tab directly, so its highlight matches the page
        // even when the pager raises no selection callback, as can happen when the start tab is 0.
        viewPager.setCurrentItem(currentTab);
        tabIndicator.onPageSelected(currentTab);
    }

    /**
     * Reads the search box text each time it is called; this class keeps no copy.
     */
    public String getSearchText() {
        return searchInput.getText().toString();
    }


    /**
     * Sets up the back button and title, then builds the tabs; it relies on currentTab and
     * projectId already being read in onCreate.
     */
    void setupViews() {

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_main_title);
        titleView.setText("我的订单");

        initView();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        // Registered here and unregistered in onDestroy, so events posted after the screen is gone
        // are not delivered to it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        currentTab = intent.getIntExtra("index", 0);
        this.projectId = intent.getIntExtra(EXTRA_PROJECT_ID,  -1);


        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It brings MainActivity to the front, clearing screens above it and
     * reusing its instance, then closes this screen. In between it posts a sticky HomePageEvent,
     * which EventBus keeps so that a subscriber registering later still receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnHomeEvent event) {
        Intent intent = new Intent();
        intent.setClass(MyOrdersActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        HomePageEvent event2 = new HomePageEvent();
        EventBus.getDefault().postSticky(event2);
        finish();
    }
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:{
                finish();
                break;
            }
        }
    }
}
