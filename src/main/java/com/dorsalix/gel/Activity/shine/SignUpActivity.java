/*
 * Shows one user's signing records on two swipeable tabs, not signed and signed, each backed by a
 * MySigningFragment. onCreate sets the layout and a white status bar, then initView binds the
 * toolbar views, reads the user id from the launching intent and builds both fragments with it. It
 * then sets a TabPagerAdapter on the ViewPager and calls initIndicator, which builds a
 * MagicIndicator tab bar from the same tabTitles array and binds it to the pager so swipes and tab
 * taps stay in step.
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
import com.dorsalix.gel.Fragment.shine.MySigningFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import app.order.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SignUpActivity extends DSBaseActivity {

    /**
     * Intent key under which callers pass the int user id; if it is absent, initView falls back to
     * -1.
     */
    public final static String USER_ID_EXTRA = "user_id";

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private ImageView rightImage;
    private TextView mainTitle;
    private TextView rightText;
    private View titleLine;
    private ProgressBar progressBar;
    private MagicIndicator indicator;
    private ViewPager viewPager;

    /**
     * Fragments and tabTitles share index order: index 0 is the not-signed tab and index 1 the
     * signed tab. Both the adapter and the navigator rely on that pairing.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"未签约", "已签约"};

    //tablayout 初始化
    private void initIndicator() {
        indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // In adjust mode the titles split the bar's width by their weights; since getTitleWeight
        // returns 2f for both tabs, each gets half.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // tabTitles is set at declaration, so this yields 2 unless the array is replaced.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.home_more_noctice));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(15);
                // Tapping a title moves the pager to the same index, and the binding below then
                // moves the indicator with it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // Widths and offsets are given in dp and converted to pixels so the 30 dp line
                // keeps its size across screen densities.
                indicator.setLineWidth(DpUtils.dp2px(30.0F));
                indicator.setMode(2);
                indicator.setYOffset(DpUtils.dp2px(0.5f));
                indicator.setColors(getResources().getColor(R.color.home_more_noctice));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2f;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes update the selected title and line; the
        // pager's adapter is set before this method runs.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        mainTitle = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_sign);

        mainTitle.setText("签约列表");

        backImage.setOnClickListener(view -> finish());

        // Read before the fragments are built, because both of them receive this id.
        int userId = getIntent().getIntExtra(USER_ID_EXTRA, -1);

        // The two fragments differ only in their first argument, "1" for the first tab and "40"
        // for the second, and both receive the same user id.
        MySigningFragment fragmentOne = MySigningFragment.newInstance("1", userId);
        MySigningFragment fragmentTwo = MySigningFragment.newInstance("40", userId);

        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(tabPagerAdapter);

        initIndicator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Sets the status bar to white, matching the white tab bar set in initIndicator.
        setStatusBarColor("#FFFFFF");

        initView();
    }
}
