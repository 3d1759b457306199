/*
 * Hosts a two-tab pager with a message list and an announcement list under a MagicIndicator tab
 * bar. initView builds the fragments and the adapter, fills the shared titles list, and sets up a
 * CommonNavigator whose title views rescale as the pager scrolls. It then binds the indicator and
 * the pager with ViewPagerHelper, so swipes and tab taps stay in step. Tab index i maps to
 * fragment i, so the order of the titles must match the order of the fragments.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Fragment.shine.AnnouncementFragment;
import com.dorsalix.gel.Fragment.shine.InformationListFragment;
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

public class AnnouncementActivity extends DSBaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private MagicIndicator indicator;
    private ViewPager viewPager;

    /**
     * The same list instance is handed to the TabPagerAdapter and read by the navigator adapter.
     * It is filled after the pager adapter is set but before setNavigator, so getCount sees both
     * entries.
     */
    private List<String> titles = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        indicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewpager);

        titleView.setText("公告");
        backButton.setOnClickListener(v -> finish());

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(InformationListFragment.newInstance());
        fragments.add(AnnouncementFragment.newInstance());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        titles.add("消息");
        titles.add("公告");

        indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator's width; since getTitleWeight returns
        // 2 for every tab, the two tabs get equal shares.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                simplePagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final TextView titleText = simplePagerTitleView.findViewById(R.id.tv_main_title);
                // The index comes from the navigator, so titles.get(index) stays in range only
                // because getCount returns titles.size().
                titleText.setText(titles.get(index));
                titleText.setTextSize(14);
                simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                        // v is the fraction of the transition, so scale goes from 1.0 at v=0 to
                        // 1.1 at v=1; onLeave mirrors this from 1.1 back to 1.0. For example,
                        // halfway through (v=0.5) both give 1.05.
                        titleText.setScaleX(1.0f + v * 0.1f);
                        titleText.setScaleY(1.0f + v * 0.1f);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                        titleText.setScaleX(1.1f - v * 0.1f);
                        titleText.setScaleY(1.1f - v * 0.1f);
                    }
                });
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the pager, and ViewPagerHelper passes the resulting
                        // scroll back to the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The raw mode value 2 is passed as is. The line is 25dp wide and 1.5dp tall with
                // a 3dp offset, all converted to pixels by DpUtils.
                indicator.setMode(2);
                indicator.setLineWidth(DpUtils.dp2px(25));
                indicator.setYOffset(DpUtils.dp2px(3));
                indicator.setLineHeight(DpUtils.dp2px(1.5f));
                indicator.setColors(Color.parseColor("#82F056"));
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
}
