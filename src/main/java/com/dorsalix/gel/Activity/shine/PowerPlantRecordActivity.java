/*
 * Shows a two-tab record screen: each tab is a PowerPlantRecordFragment created with argument "1"
 * or "2", paged by a ViewPager with a MagicIndicator tab strip above it. The titles list is one
 * object read by both the TabPagerAdapter and the navigator adapter, and its entries line up by
 * index with the fragments. initView builds the pages, then a CommonNavigator whose tab titles
 * grow while their page is entered and shrink while it is left, and finally binds the indicator to
 * the pager so swipes and tab taps stay in step.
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

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Fragment.shine.PowerPlantRecordFragment;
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
 * 电站记录
 */

public class PowerPlantRecordActivity extends DSBaseActivity {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Index i names the fragment at index i in the list built in initView, so both lists must keep
     * the same order and length.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_plant_record);
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpager);
        //返回按钮
        backButton.setOnClickListener(v -> {
            finish();
        });

        titleText.setText("电站记录");
        // Page order is fixed here: index 0 gets argument "1", index 1 gets "2".
        List<BaseFragment> list = new ArrayList<>();
        list.add(PowerPlantRecordFragment.newInstance("1"));
        list.add(PowerPlantRecordFragment.newInstance("2"));
        magicIndicator = findViewById(R.id.magic_indicator);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        // Added in the same order as the fragments above: first for argument "1", second for "2".
        titles.add("业主申请");
        titles.add("整县域申请");

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);//平分
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs; with the two entries added above it gives two.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                TextView titleView = commonPagerTitleView.findViewById(R.id.tv_main_title);
                titleView.setText(titles.get(i));
                titleView.setTextSize(14);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected both set black, so only the scaling below tells
                        // the current tab apart.
                        titleView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Scale grows linearly with enterPercent: 0 gives 1.0, 0.5 gives 1.05, 1
                        // gives 1.1.
                        titleView.setScaleX(1.0f + 0.1f * enterPercent);
                        titleView.setScaleY(1.0f + 0.1f * enterPercent);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Mirror of onEnter: leavePercent 0 keeps 1.1 and 1 returns to 1.0, so a
                        // tab that is fully left ends at normal size.
                        titleView.setScaleX(1.1f - 0.1f * leavePercent);
                        titleView.setScaleY(1.1f - 0.1f * leavePercent);
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the pager to this tab's index; the bound indicator then follows
                        // the page change.
                        viewPager.setCurrentItem(i);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Sizes are given in dp and converted to pixels, so the line looks the same across
                // screen densities.
                indicator.setLineWidth(DpUtils.dp2px(25));
                indicator.setYOffset(DpUtils.dp2px(3));
                indicator.setLineHeight(DpUtils.dp2px(1.5f));
                indicator.setColors(Color.parseColor("#82F056"));
                return indicator;

            }

            @Override
            public float getTitleWeight(Context context, int i) {
                // Every tab gets the same weight, so with adjust mode on the two tabs split the
                // width evenly; the value matters only relative to the others.
                return 2f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the navigator, which drives the onEnter and
        // onLeave scaling above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
