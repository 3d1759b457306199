/*
 * Shows a completion-acceptance screen with three swipeable pages: the self-inspection sheet, the
 * acceptance report and the power-generation report, each built for the reservation id taken from
 * the launching intent. onCreate reads that id, then initView sets up the title bar and calls
 * setMagicIndicator. setMagicIndicator fills the parallel fragments and titles lists, puts the
 * fragments into a ViewPager and binds a MagicIndicator tab strip to the same pager, so that
 * swiping and tapping tabs stay in step. The HandlerHost methods pass posting and removing
 * runnables to HandlerHelper, with this activity as the host.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Fragment.shine.AcceptanceReportFragment;
import com.dorsalix.gel.Fragment.shine.CompletionSelfInspectionFragment;
import com.dorsalix.gel.Fragment.shine.PowerGenerationReportFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import app.adapter.TabPagerAdapter;
import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;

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

public class CompletionAcceptanceActivity extends DSBaseActivity implements HandlerHost {

    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    /**
     * Intent extra key that callers must use to pass the reservation id; ConfirmPlanActivity uses
     * the same key string.
     */
    public static final String EXTRA_RESERVATION_ID = "reservation_id";
    /**
     * Null if the intent has no such extra; it is passed unchanged to each fragment's newInstance.
     */
    private String reservationId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_acceptance);
        // This must be read before initView, because setMagicIndicator hands reservationId to the
        // fragments it creates.
        reservationId = getIntent().getStringExtra(EXTRA_RESERVATION_ID);
        initView();
    }

    private void initView() {
         backButton = findViewById(R.id.img_back);
         titleView = findViewById(R.id.tv_main_title);
         progressBar = findViewById(R.id.progressBar1);
         rightTextView = findViewById(R.id.tv_right);
         rightImageView = findViewById(R.id.img_right);
         titleLine = findViewById(R.id.view_top_title_line);

        backButton.setOnClickListener(v -> finish());
        titleLine.setVisibility(View.GONE);
        titleView.setText("竣工验收");
        titleLine.setVisibility(View.GONE);

        setMagicIndicator();
    }

    /**
     * titles and fragments are parallel lists, so the title at index i labels fragment i. Entries
     * must be added to both in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private void setMagicIndicator() {
        //viewpager
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.account_viewpager);
        //设置Fragment类
        fragments.add(CompletionSelfInspectionFragment.newInstance(reservationId));
        fragments.add(AcceptanceReportFragment.newInstance(reservationId));
        fragments.add(PowerGenerationReportFragment.newInstance(reservationId));

        // The adapter receives both lists. The navigator below reads titles only when it builds
        // its tabs, after the three titles have been added.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        //title
        titles.add("竣工自查表");
        titles.add("验收报告");
        titles.add("发电报告");

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode the tabs share the strip's width by weight. Because getTitleWeight
        // returns 2.0 for every tab, the three tabs get equal thirds.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the titles list, so the three titles give three tabs. A
                // null list gives none instead of throwing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                simplePagerTitleView.setContentView(R.layout.simple_pager_title_layout);

                // The title view is inflated from simple_pager_title_layout, so this id refers to
                // that layout and not to the activity's title bar.
                final TextView titleText = simplePagerTitleView.findViewById(R.id.tv_main_title);
                titleText.setText(titles.get(index));
                titleText.setTextSize(16);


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
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // The scale grows with the scroll progress toward this tab. For example,
                        // enterPercent 0 gives 1.0, 0.5 gives 1.05 and 1 gives 1.1.
                        titleText.setScaleX(1.0f + 0.1f * enterPercent);
                        titleText.setScaleY(1.0f + 0.1f * enterPercent);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // This mirrors onEnter as the tab is left. leavePercent 0 keeps 1.1 and 1
                        // returns the tab to 1.0, so only the current tab stays enlarged.
                        titleText.setScaleX(1.1f - 0.1f * leavePercent);
                        titleText.setScaleY(1.1f - 0.1f * leavePercent);
                    }
                });

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured from getTitleView, so tapping tab i moves the pager to
                        // page i, and the bound indicator follows that change.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 25dp, instead of
                // stretching it to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DpUtils.dp2px(25));
                indicator.setLineHeight(DpUtils.dp2px(1.5f));
                indicator.setColors(getResources().getColor(R.color.red));
                return indicator;
            }
            @Override
            public float getTitleWeight(Context context, int position) {
                return 2.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // This links the pager's scroll and selection events to the indicator. Without it, swiping
        // pages would not move the tab highlight or run the scale callbacks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public boolean post(Runnable runnable) {
        // Each HandlerHost method below calls the matching HandlerHelper method with this activity
        // as its first argument.
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }
}
