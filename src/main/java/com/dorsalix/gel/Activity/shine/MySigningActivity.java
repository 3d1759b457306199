/*
 * Presents two tabbed signing lists, each a SigningListFragment, in a ViewPager with a
 * MagicIndicator tab bar. initView builds the fragments and attaches the pager adapter, then calls
 * initIndicator to bind the tab bar to the pager. The first fragment's argument depends on the
 * user type from UserStore, and the second is always created with "40".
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
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.UserStore;

import app.order.adapter.TabPagerAdapter;
import app.cart.SigningListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MySigningActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleDivider;

    /**
     * fragments and titles are index-parallel: page 0 pairs titles[0] with the first fragment
     * added in initView, and page 1 pairs titles[1] with the second. getCount reads titles.length,
     * so adding a tab means extending both.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"未签约", "已签约"};

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_signing);
        setStatusBarColor("#FFFFFF");
        initView();
    }

    private void initIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the bar's width instead of scrolling them. With the
        // equal weights from getTitleWeight, each of the two tabs takes half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is gray when unselected and the theme color when selected, blending
                // between the two while the pager scrolls. Tapping a title moves the pager to that
                // index.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView scaleTransitionPagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(Color.GRAY);
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.home_more_noctice));
                scaleTransitionPagerTitleView.setText(titles[index]);
                scaleTransitionPagerTitleView.setTextSize(15);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line uses the selected-title color, and its sizes are given in dp and
                // converted to pixels through DpUtils.
                indicator.setLineWidth(DpUtils.dp2px(30.0f));
                indicator.setMode(2);
                indicator.setYOffset(DpUtils.dp2px(0.5f));
                indicator.setColors(getResources().getColor(R.color.home_more_noctice));
                return indicator;
            }

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2.0f;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // This is reached only after viewPager.setAdapter in initView. The binding forwards the
        // pager's scroll and selection events, so swiping moves the tab line.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleDivider = findViewById(R.id.view_top_title_line);

        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_sign);

        titleText.setText("我的签约");
        backImage.setOnClickListener(v -> {
            finish();
        });

        // User type 5 gives the first tab the argument "1", and every other type gives "2". The
        // "40" tab is always added after it, so fragments ends with two entries.
        if (UserStore.getUserType2() == 5) {
            SigningListFragment fragment =
                    SigningListFragment.newInstance("1");
            fragments.add(fragment);
        } else {
            SigningListFragment fragment =
                    SigningListFragment.newInstance("2");
            fragments.add(fragment);
        }
        SigningListFragment fragment = SigningListFragment.newInstance("40");
        fragments.add(fragment);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabPagerAdapter);
        initIndicator();

    }


}
