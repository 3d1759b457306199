/*
 * Shows an owner's orders in seven tabs, with one OrderListFragment2 per status code, under a
 * MagicIndicator bound to a ViewPager. onCreate finds the views, shows the bottom bar only for
 * user type 5, then calls initViewPager. initViewPager reads the starting tab index and a
 * reservation id from the intent. Each fragment gets its tab's status code as order_type and the
 * same reservation id. The cart button parses that same id as an integer project id for
 * CartActivity.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Fragment.shine.OrderListFragment2;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.UserStore;

import app.order.adapter.TabPagerAdapter;

import java.util.ArrayList;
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
 * 业主订单
 *
 */
public class OwnerOrdersActivity extends AppCompatActivity {

    /**
     * Status codes passed to the tab fragments as order_type. Together with STATUS_ALL and
     * STATUS_WAIT_PAY below, they fill tabStatusCodes.
     */
    public static final String STATUS_WAIT_REVIEW = "10";
    public static final String STATUS_REVIEW_REJECTED = "20";
    public static final String STATUS_WAIT_DELIVERY = "120";
    public static final String STATUS_WAIT_RECEIVE = "140";
    public static final String STATUS_COMPLETED = "160";

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private LinearLayoutCompat bottomLayout;
    private LinearLayoutCompat cartLayout;
    private LinearLayoutCompat equipmentLayout;

    public static final String STATUS_ALL = "";
    public static final String STATUS_WAIT_PAY = "110";

    /**
     * tabTitles and tabStatusCodes are parallel arrays: index i in each describes the same tab.
     * For example, index 1 pairs the second title with STATUS_WAIT_PAY ("110"). Both arrays must
     * keep the same length and order, because the loop indexes tabStatusCodes by the title count.
     */
    private static final String[] tabTitles = {"\u5168\u90e8\u8ba2\u5355", "\u5f85\u4ed8\u6b3e", "\u5f85\u5ba1\u6838",
            "\u5ba1\u6838\u9a73\u56de", "\u5f85\u53d1\u8d27", "\u5f85\u6536\u8d27", "\u5df2\u5b8c\u6210"};
    private static final String[] tabStatusCodes = {STATUS_ALL, STATUS_WAIT_PAY, STATUS_WAIT_REVIEW, STATUS_REVIEW_REJECTED,
            STATUS_WAIT_DELIVERY, STATUS_WAIT_RECEIVE, STATUS_COMPLETED};

    /**
     * Filled in initViewPager in tab order. Its index i is the pager page for tabTitles[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Intent extra key for the id that is passed to every fragment and, parsed as an int, to
     * CartActivity.
     */
    public static String ARG_RESERVATION_ID = "arg_reservation_id";
    /**
     * Starting tab, read from the "index" extra; it defaults to 0, the all-orders tab.
     */
    private int currentIndex = 0;
    private String orderType;

    /**
     * Reads the intent extras, builds one fragment per tab, and sets the adapter before
     * initIndicator binds the indicator to the pager. The current item is set after binding, and
     * onPageSelected is also called directly so the indicator highlights the starting tab at once.
     * It uses views found in initView, so it must run after initView.
     */
    private void initViewPager() {
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("index", 0);
        orderType = intent.getStringExtra(ARG_RESERVATION_ID);

        for (int i = 0; i < tabTitles.length; i++) {
            Fragment f = new OrderListFragment2();
            Bundle args = new Bundle();
            args.putString("order_type", tabStatusCodes[i]);
            args.putString(OrderListFragment2.ARG_RESERVATION_ID, orderType);
            f.setArguments(args);
            ((List) fragments).add(f);
        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        initIndicator();

        viewPager.setCurrentItem(currentIndex);
        magicIndicator.onPageSelected(currentIndex);
    }

    /**
     * Builds a CommonNavigator whose title count comes from tabTitles. Tapping a title moves the
     * pager, and ViewPagerHelper.bind sends pager scrolls back to the indicator, so the two stay
     * in sync in both directions.
     */
    private void initIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(getResources().getColor(R.color.home_more_noctice));
                titleView.setText(tabTitles[index]);
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Line width is a fixed 65dp and the Y offset 2dp, both converted to pixels with
                // DpUtils.
                indicator.setLineWidth(DpUtils.dp2px(65));
                indicator.setMode(2);
                indicator.setYOffset(DpUtils.dp2px(2));
                indicator.setColors(getResources().getColor(R.color.home_more_noctice));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every title returns the same weight, 2.0, so no tab is given more relative width
                // than another.
                return 2.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.vp_fenglei);
        bottomLayout = findViewById(R.id.ll_bottom);
        cartLayout = findViewById(R.id.ll_to_cart);
        equipmentLayout = findViewById(R.id.ll_equipment_purchase);

        backImage.setOnClickListener(v -> finish());
        titleText.setText("\u4e1a\u4e3b-\u8ba2\u5355");

        equipmentLayout.setOnClickListener(view -> startActivity(new Intent(this, GoodsCategoryActivity.class)));
        cartLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, CartActivity.class);
            // orderType comes from the ARG_RESERVATION_ID extra and is parsed with
            // Integer.parseInt on each tap, so the extra must hold a decimal integer string for
            // the cart screen to open.
            intent.putExtra(CartActivity.PROJECT_ID_EXTRA, Integer.parseInt(orderType));
            startActivity(intent);
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_orders);

        initView();
        // User type 5 is the only type that sees the bottom bar with the equipment purchase and
        // cart buttons; every other type has it removed with GONE.
        if (UserStore.getUserType2() == 5) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // Runs after initView, because it uses viewPager and magicIndicator, which initView finds.
        initViewPager();
    }

}
