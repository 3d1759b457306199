/*
 * Shows a two-tab list of site applications, with a button that starts a new application. initView
 * wires everything in one pass. It finds the toolbar views and builds two SiteListFragment pages
 * for a ViewPager. It then builds a MagicIndicator tab bar whose CommonNavigator draws one title
 * per entry in titles. ViewPagerHelper.bind links the pager and the tab bar, so page swipes drive
 * the title scale callbacks and tab taps move the pager. Both adapters read titles, and its order
 * must match the order of the fragments.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import app.adapter.TabPagerAdapter;
import app.cart.SiteListFragment;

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

public class SiteApplicationListActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText, rightText;
    private ProgressBar progressBar;
    private ImageView rightImage;
    private View titleLine;
    private AppCompatButton addButton;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    /**
     * Tab captions for TabPagerAdapter and the navigator adapter. Index 0 labels the "1" fragment
     * and index 1 labels the "2" fragment.
     */
    private List<String> titles = new ArrayList<>();

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        addButton = findViewById(R.id.bt_add_application);
        // The back arrow closes this screen without setting a result.
        backImage.setOnClickListener(view -> finish());
        titleText.setText("电站列表");
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        // A new application first asks for the applicant type; ChooseShineUserActivity then opens
        // SiteApplicationActivity2 with the matching is_private.
        addButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, ChooseShineUserActivity.class);
            startActivity(intent);
        });

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpager);

        List<BaseFragment> list = new ArrayList<>();

        // The order of pages decides which list each tab shows: position 0 loads the list for "1"
        // and position 1 loads the list for "2".
        list.add(SiteListFragment.newInstance("1"));
        list.add(SiteListFragment.newInstance("2"));
        // The pager adapter gets the titles reference while the list is still empty; the two
        // captions are added a few lines below.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(tabPagerAdapter);

        //初始化indicator;
        titles.add("业主申请");
        titles.add("整县域申请");
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the navigator spreads the titles across the full width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);//自适应标题的大小
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles gives 0 and so an empty tab bar instead of a crash; once the two
                // captions are added, this returns 2.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each title is inflated from simple_pager_title_layout. The tv_main_title lookup
                // searches only inside this title view, not the toolbar that uses the same id.
                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                simplePagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                TextView titleView = simplePagerTitleView.findViewById(R.id.tv_main_title);
                titleView.setText(titles.get(position));
                titleView.setTextSize(14);
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected tabs are both painted black, so only the scale
                        // change and the line indicator show which tab is current.
                        titleView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.setTextColor(Color.BLACK);
                    }

                    // Scale grows with enterPercent: 0 gives 1.0, 0.5 gives 1.05 and 1 gives 1.1.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleView.setScaleX(1 + (enterPercent * 0.1f));
                        titleView.setScaleY(1 + (enterPercent * 0.1f));
                    }

                    // Scale shrinks with leavePercent: 0 gives 1.1, 0.5 gives 1.05 and 1 gives
                    // 1.0, so the two callbacks meet at the same sizes.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        titleView.setScaleX(1.1f - (leavePercent * 0.1f));
                        titleView.setScaleY(1.1f - (leavePercent * 0.1f));
                    }
                });
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured for each title, so tapping the second tab moves the
                        // pager to page 1.
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DpUtils.dp2px(25));
                indicator.setYOffset(DpUtils.dp2px(3));
                indicator.setLineHeight(DpUtils.dp2px(1.5f));
                indicator.setColors(Color.parseColor("#82F056"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Both titles return the same weight, so in adjust mode each tab takes half the
                // width.
                return 2;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // This runs last, after the pager adapter and the navigator are both in place, so scroll
        // events from the pager reach a navigator that already exists.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls find nothing.
        setContentView(R.layout.activity_site_application_list);
        initView();
    }
}
