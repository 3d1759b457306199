/*
 * Hosts two tabbed pages for one reservation: a ViewPager of two fragments, each created with the
 * reservation id from the Intent, under a MagicIndicator tab strip. initView builds the title list
 * and the fragment list. TabPagerAdapter and the navigator adapter both read them, so index i in
 * each list describes the same page. A tab click sets the pager's current item, and
 * ViewPagerHelper.bind feeds pager scrolling and selection back to the indicator. That feedback
 * drives the title scaling and the underline.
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
import com.dorsalix.gel.Fragment.shine.OnGridAcceptanceFragment;
import com.dorsalix.gel.Fragment.shine.PhotovoltaicSystemFragment;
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

public class GridConnectedPowerGenerationActivity extends DSBaseActivity {

    /** 预定ID */
    public static final String RESERVATION_ID_EXTRA = "reservation_id";

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightTitleText;
    private ImageView rightImage;
    private View titleLine;
    private MagicIndicator indicator;
    private ViewPager viewPager;

    /**
     * This is null when the extra is missing, and it is passed unchanged to both fragments.
     */
    private String reservationId;
    private List<String> pageTitles = new ArrayList<>();
    private List<BaseFragment> pageFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_connected_power_generation);
        // Read before initView, because the fragments created there take the id as an argument.
        reservationId = getIntent().getStringExtra(RESERVATION_ID_EXTRA);
        initView();

    }

    private void initView() {
        toolbar = this.findViewById(R.id.rl_toolbar);
        backButton = this.findViewById(R.id.img_back);
        titleText = this.findViewById(R.id.tv_main_title);
        progressBar = this.findViewById(R.id.progressBar1);
        rightTitleText = this.findViewById(R.id.tv_right);
        backButton.setOnClickListener(v -> GridConnectedPowerGenerationActivity.this.finish());
        titleText.setText("并网发电");
        rightImage = this.findViewById(R.id.img_right);
        titleLine = this.findViewById(R.id.view_top_title_line);
        indicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.account_viewpager);
        // Fragment order fixes tab order: the first page is PhotovoltaicSystemFragment and the
        // second is OnGridAcceptanceFragment.
        pageFragments.add(PhotovoltaicSystemFragment.newInstance(reservationId));
        pageFragments.add(OnGridAcceptanceFragment.newInstance(reservationId));
        TabPagerAdapter pageAdapter = new TabPagerAdapter(getSupportFragmentManager(), pageFragments, pageTitles);
        viewPager.setAdapter(pageAdapter);

        // Must match pageFragments in count and order. The navigator's count, getCount(), is read from
        // this list once setNavigator runs.
        pageTitles.add("并网所需材料");
        pageTitles.add("并网验收资料");

        indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator width by getTitleWeight. Every title
        // returns 2.0, so the two tabs get equal halves.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from pageTitles, so a title must exist for every fragment or the
                // tab strip and the pager disagree.
                return pageTitles == null ? 0 : pageTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final TextView titleView = commonPagerTitleView.findViewById(R.id.tv_main_title);
                titleView.setText(pageTitles.get(index));
                // The size is in sp, since TextView.setTextSize(float) uses scaled pixels.
                titleView.setTextSize(14);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.setTextColor(getResources().getColor(R.color.black));

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleView.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Scale grows from 1.0 to 1.1 as a page comes in; for example,
                        // enterPercent 0.5 gives 1.05.
                        titleView.setScaleX(1.0f + 0.1f * enterPercent);
                        titleView.setScaleY(1.0f + 0.1f * enterPercent);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // This mirrors onEnter, shrinking from 1.1 back to 1.0, so the selected
                        // title rests at 1.1 and the others at 1.0.
                        titleView.setScaleX(1.1f - 0.1f * leavePercent);
                        titleView.setScaleY(1.1f - 0.1f * leavePercent);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab's position, which matches the fragment position in
                        // pageFragments.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the underline is fixed at the given width, 25 dp converted to
                // pixels by DpUtils, rather than following the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DpUtils.dp2px(25));
                linePagerIndicator.setLineHeight(DpUtils.dp2px(1.5f));
                linePagerIndicator.setColors(getResources().getColor(R.color.red));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2.0f;
            }
        });
        // The navigator is attached before bind, so the indicator already has its titles when
        // pager callbacks start arriving.
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
