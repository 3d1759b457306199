/*
 * Shows one reservation's orders as swipeable tabs, one order-list page per status. onCreate reads
 * the reservation and worker ids from the intent and gives each page those same two ids plus its
 * own status code, so pages differ only by status. The pager holds the pages while a
 * MagicIndicator strip draws the titles. ViewPagerHelper.bind keeps the strip and the pager in
 * step during swipes, and tapping a title moves the pager. Titles and status codes are matched by
 * position.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Fragment.shine.OrderListFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import app.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 企业订单: the orders of one reservation, one OrderListFragment per order status, with the same
 * tabs as OwnerOrdersActivity.
 */
public class CompanyOrdersActivity extends DSBaseActivity {

    public static final String EXTRA_RESERVATION_ID = "arg_reservation_id";
    public static final String EXTRA_WORKER_ID = "arg_appoint_worker_id";

    /**
     * The title at index i labels the page for tabStatusCodes[i]. Both lists must keep the same
     * length and order, or a tab would show another status's orders.
     */
    private static final List<String> tabTitles = Arrays.asList("全部订单", "待付款", "待审核", "审核驳回", "待发货", "待收货", "已完成");
    private static final String[] tabStatusCodes = {OwnerOrdersActivity.STATUS_ALL, OwnerOrdersActivity.STATUS_WAIT_PAY,
            OwnerOrdersActivity.STATUS_WAIT_REVIEW, OwnerOrdersActivity.STATUS_REVIEW_REJECTED,
            OwnerOrdersActivity.STATUS_WAIT_DELIVERY, OwnerOrdersActivity.STATUS_WAIT_RECEIVE, OwnerOrdersActivity.STATUS_COMPLETED};

    /**
     * Kept as a field because the title views' click handlers, created later by the navigator,
     * need it.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_orders);
        ImageView backImage = findViewById(R.id.img_back);
        TextView titleText = findViewById(R.id.tv_main_title);
        backImage.setOnClickListener(v -> finish());
        titleText.setText("企业订单");

        String reservationId = getIntent().getStringExtra(EXTRA_RESERVATION_ID);
        String workerId = getIntent().getStringExtra(EXTRA_WORKER_ID);
        List<BaseFragment> fragments = new ArrayList<>();
        // One fragment per status code, in the same order as tabTitles, with its arguments set
        // before the fragment is handed to the pager.
        for (String status : tabStatusCodes) {
            OrderListFragment fragment = new OrderListFragment();
            Bundle args = new Bundle();
            args.putString(OrderListFragment.orderTypeKey, status);
            args.putString(OrderListFragment.argReservationId, reservationId);
            args.putString(OrderListFragment.argAppointWorkerId, workerId);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager = findViewById(R.id.viewpager);
        // TabPagerAdapter receives the pages and the titles as parallel lists.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));

        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The scroll pivot sets where across the strip's width the selected title is scrolled to,
        // here a quarter of the way in.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from tabTitles, so it matches the pager's page count only while
                // both lists are the same size.
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.parseColor("#F7A033"));
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(14);
                // Each title view captures its own index, so a tap jumps the pager to that title's
                // page.
                titleView.setOnClickListener((View v) -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline the fixed 40dp width set below rather than the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtils.dp2px(40));
                indicator.setYOffset(DpUtils.dp2px(2));
                indicator.setColors(Color.parseColor("#F7A033"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator so the underline
        // and colours follow swipes; without it the strip would not move when the user swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
