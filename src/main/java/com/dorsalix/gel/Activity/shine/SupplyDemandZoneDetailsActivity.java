/*
 * Builds a two-tab page: a ViewPager holding a demand fragment and a supply fragment, with a
 * MagicIndicator tab strip above it. The pages and titles lists are index-aligned, so tab 0 pairs
 * DemandTypeFragment with "发需求信息" and tab 1 pairs SupplyInfoFragment with "发供应信息". TabPagerAdapter
 * receives both lists. A CommonNavigator adapter reads titles for the tab count and the labels.
 * ViewPagerHelper.bind then links pager scrolling to the strip, which drives the title scale
 * callbacks.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Fragment.shine.DemandTypeFragment;
import com.dorsalix.gel.Fragment.shine.SupplyInfoFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import app.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 发布供求
 */

public class SupplyDemandZoneDetailsActivity extends DSBaseActivity {
    private ImageView imgBack;
    private TextView tvMainTitle;
    private ProgressBar progressBar;
    private TextView tvRight;
    private ImageView imgRight;
    private View viewTopTitleLine;
    private MagicIndicator magicIndicator;
    private ViewPager accountViewPager;
    /**
     * Fragment order here must match the order of titles, since both are read by position.
     */
    private List<BaseFragment> pages = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_demand_zone_details);
        initView();
    }
    private void initView(){
        imgBack =  findViewById(R.id.img_back);
        tvMainTitle =  findViewById(R.id.tv_main_title);
        progressBar =  findViewById(R.id.progressBar1);
        tvRight =  findViewById(R.id.tv_right);
        imgRight =  findViewById(R.id.img_right);
        viewTopTitleLine = findViewById(R.id.view_top_title_line);
        magicIndicator =  findViewById(R.id.magic_indicator);
        accountViewPager =  findViewById(R.id.account_viewpager);
        //点击事件
        imgBack.setOnClickListener(v->finish());
        //设置标题
        tvMainTitle.setText("供需专区");
        //隐藏分割线
        viewTopTitleLine.setVisibility(View.GONE);
        //添加fragment
        pages.add(new DemandTypeFragment());
        pages.add(new SupplyInfoFragment());
        // The adapter is given the pages and titles lists. The titles are added after it is
        // attached but before the navigator, whose getCount reads titles, is attached.
        TabPagerAdapter accountAdapter = new TabPagerAdapter(getSupportFragmentManager(), pages,titles);
        accountViewPager.setAdapter(accountAdapter);
        titles.add("发需求信息");
        titles.add("发供应信息");
        //指示器
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the strip's width; with getTitleWeight returning
        // the same value for every index, the two tabs get equal shares.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when titles is null; with the two entries added above, the strip shows
                // two tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index1) {
                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own copy of simple_pager_title_layout.
                simplePagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                // Looked up on the tab view, not on the activity, so this finds the layout's own
                // tv_main_title and not the page title.
                final TextView titleText = simplePagerTitleView.findViewById(R.id.tv_main_title);

                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // The fraction runs from 0 to 1 as this tab becomes current, so the scale
                        // grows from 1.0 to 1.1; at 0.5 it is 1.05.
                        titleText.setScaleX(1.0f + 0.1f * leavePercent);
                        titleText.setScaleY(1.0f + 0.1f * leavePercent);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // This is the mirror of onEnter: the scale shrinks from 1.1 back to 1.0 as
                        // the fraction goes from 0 to 1, so a fully left tab rests at normal size.
                        titleText.setScaleX(1.1f - 0.1f * enterPercent);
                        titleText.setScaleY(1.1f - 0.1f * enterPercent);
                    }
                });
                // TextView.setTextSize(float) takes sp, so this is 16sp.
                titleText.setTextSize(16);
                // index1 is the tab position, so it indexes titles directly.
                titleText.setText(titles.get(index1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps the pager to the tab's captured position; the bound
                        // indicator then follows the page change.
                        accountViewPager.setCurrentItem(index1);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator wrapPagerIndicator = new LinePagerIndicator(context);
                wrapPagerIndicator.setMode(2);
                // Converts 25dp to pixels for the underline's width and 1.5dp for its height on
                // the next line.
                wrapPagerIndicator.setLineWidth(DpUtils.dp2px(25));
                wrapPagerIndicator.setLineHeight(DpUtils.dp2px(1.5f));
                // The underline uses the app's red color resource.
                wrapPagerIndicator.setColors(getResources().getColor(R.color.red));

                return wrapPagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every tab returns the same weight, so only the ratio between weights counts and
                // each tab gets half the width.
                return 2.0f;
            }


        });
        // The navigator is installed before bind so that pager events reach a navigator that
        // already exists.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, accountViewPager);
    }
}
