/*
 * Shows a two-tab screen in which each tab holds an AssociateEpcFragment created with a different
 * mode string, with a MagicIndicator tab strip kept in step with the ViewPager. onCreate inflates
 * the layout and calls initView. initView looks up the views, builds the fragment list, attaches a
 * TabPagerAdapter and finally calls initIndicator. tabTitles and the fragments list are read by
 * index side by side, so their orders must match: position 0 of each is shown together.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.order.adapter.TabPagerAdapter;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Fragment.shine.AssociateEpcFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class AssociateEpcActivity extends DSBaseActivity {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View topLine;
    private MagicIndicator indicator;
    private ViewPager viewPager;


    /**
     * Order matters. Index 0 labels the first fragment added in initView (the "notChoose" one) and
     * index 1 labels the "alreadyChoose" one. getCount returns this array's length, so the strip
     * shows two tabs.
     */
    private String[] tabTitles = {"未关联", "已关联"};
    /**
     * Filled once in initView and handed to the pager adapter, so its order is the page order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private void initIndicator() {
        indicator.setBackgroundColor(Color.parseColor("#ffffff"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lays the titles across the full width. Because getTitleWeight returns the
        // same weight for every tab, each of the two tabs gets half the width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // The null guard gives zero tabs instead of a crash if the titles array were ever
                // cleared.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from gray to the selected color as the page is swiped.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView simplePagerTitleView =
                        new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.home_more_noctice));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(15.0f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager. The indicator then follows through the
                        // listener attached by ViewPagerHelper.bind.
                        viewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline use this fixed 30dp width rather than the
                // title's width.
                indicator.setLineWidth(DpUtils.dp2px(30.0f));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DpUtils.dp2px(0.5f));
                indicator.setColors(getResources().getColor(R.color.home_more_noctice));

                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2.0f;
            }
        });

        indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swipes
        // update the highlighted tab.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initView() {
        // 初始化控件
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        topLine = findViewById(R.id.view_top_title_line);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_sign);
        titleView.setText("关联EPC");
        //点击关闭
        backButton.setOnClickListener(view -> {
            finish();
        });
        // Both pages are the same fragment class. Only the mode string passed to newInstance tells
        // them apart.
        AssociateEpcFragment alreadyChooseFragment = AssociateEpcFragment.newInstance("alreadyChoose");
        AssociateEpcFragment notChooseFragment = AssociateEpcFragment.newInstance("notChoose");
        // Added in the same order as tabTitles, so page 0 pairs with the first title.
        fragments.add(notChooseFragment);
        fragments.add(alreadyChooseFragment);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Runs last because it reads the indicator and viewPager fields assigned above.
        initIndicator();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_epc);
        initView();
    }

}
