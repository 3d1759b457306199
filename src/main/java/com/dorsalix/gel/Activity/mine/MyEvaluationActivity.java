/*
 * Shows the user's reviews in two tabs, pending and done, and overlays a full-screen photo pager
 * when a picture is tapped. initView reads an optional "type" extra to choose the starting tab,
 * builds the pager, then the tab strip, and finally tells the indicator which tab is selected.
 * Picture taps arrive as PictureClickEvent over EventBus, which this activity joins in onCreate
 * and leaves in onDestroy. showPreview opens the overlay and sets previewShowing; the close button
 * and onBackPressed both close the overlay and clear the flag.
 */
package com.dorsalix.gel.Activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import app.order.adapter.TabPagerAdapter;
import app.adapter.PhotoPagerAdapter;
import app.event.PictureClickEvent;
import app.cart.PendingEvaluationFragment;
import app.cart.EvaluatedFragment;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的评价
 */
public class MyEvaluationActivity extends DSBaseActivity {

    /**
     * Tab labels whose order must match the fragment list built in initView: index 0 is pending
     * and index 1 is evaluated.
     */
    private static final String[] tabTitles = {"待评价", "已评价"};
    private TextView titleView;
    private ImageView backButton;
    private List<BaseFragment> fragments = new ArrayList<>();
    MagicIndicator indicator;
    ViewPager viewPager;
    RelativeLayout previewLayout;
    private ImageView closeButton;
    private TextView numberText;
    private ViewPager previewPager;
    /**
     * Index of the starting tab; it stays 0 unless the launching intent carries an int extra named
     * "type".
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColorRes(getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        // Registered here and unregistered in onDestroy, so picture events reach onEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initIndicator() {
        indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode together with the equal weights from getTitleWeight splits the width evenly
        // between the two titles.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length; // 设置标题数目
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Title text fades between gray and the selected color as the pager moves between
                // tabs.
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.home_more_noctice));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline keeps a fixed 65dp width in exact mode, is offset by 2dp, and uses
                // the same color as a selected title.
                indicator.setLineWidth(DpUtils.dp2px(65f));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DpUtils.dp2px(2f));
                indicator.setColors(getResources().getColor(R.color.home_more_noctice));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2f;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_main_title);
        titleView.setText("我的评价");
        indicator = findViewById(R.id.my_evaluation_indicator);
        viewPager = findViewById(R.id.my_evaluation_viewpager);
        previewLayout = findViewById(R.id.my_evaluation_relative);
        closeButton = findViewById(R.id.my_evaluation_close);
        numberText = findViewById(R.id.my_evaluation_number);
        previewPager = findViewById(R.id.my_evaluation_viewpagerFixed);
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            // A caller can open the evaluated tab directly by passing 1; with no extra, the
            // pending tab shows.
            currentTab = intent.getIntExtra("type", 0);
        }


        PendingEvaluationFragment pendingEvaluationFragment = new PendingEvaluationFragment();
        fragments.add(pendingEvaluationFragment);
        EvaluatedFragment evaluatedFragment = new EvaluatedFragment();
        fragments.add(evaluatedFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentTab);

        initIndicator();
        // initIndicator binds the indicator after the pager's item was already set, so the
        // starting tab is passed to the indicator here to mark the same tab.
        indicator.onPageSelected(currentTab);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open photo preview, and leaves the screen only when no preview is
        // showing.
        if (previewShowing){
            previewShowing = false;
            previewLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private boolean previewShowing = false;

    /**
     * Runs on the main thread because showPreview changes view visibility and sets an adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PictureClickEvent event) {
        showPreview(event.position, event.urls);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * position is the index of the tapped picture in imageUrls. Each call sets a new
     * PhotoPagerAdapter, replacing the one from the previous preview.
     */
    public void showPreview(int position, final List<String> imageUrls) {
        previewShowing = true;
        previewLayout.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewShowing = false;
                previewLayout.setVisibility(View.GONE);
            }
        });

        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this, imageUrls);
        previewPager.setAdapter(photoPagerAdapter);
        // For a null or empty list, the counter text and the starting page are left as they were.
        if (imageUrls != null && imageUrls.size() > 0) {
            numberText.setText("1 / " + imageUrls.size());
            previewPager.setCurrentItem(position);
        }

        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page numbers are shown starting from 1: selecting index 2 of five images
                // displays "3 / 5".
                numberText.setText(i + 1 + " / " + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
