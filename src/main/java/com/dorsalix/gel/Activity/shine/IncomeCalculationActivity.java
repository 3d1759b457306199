/*
 * Hosts three calculation forms as tabs over a ViewPager. onCreate builds the pages and their
 * titles as parallel lists and hands them to TabPagerAdapter. It then links the TabLayout to the
 * pager so the tab labels come from the adapter's titles.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Fragment.shine.PhotovoltaicCompleteFragment;
import com.dorsalix.gel.Fragment.shine.RevenueBudgetFragment;
import com.dorsalix.gel.Fragment.shine.WebsiteConstructionFragment;
import com.dorsalix.gel.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TabPagerAdapter;

/**
 * 收益计算: hosts the revenue budget form with the self-build and consumption forms as further
 * tabs. Each form finishes this screen after its submit.
 */
public class IncomeCalculationActivity extends DSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_calculation);
        ImageView backButton = findViewById(R.id.img_back);
        TextView titleText = findViewById(R.id.tv_main_title);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        backButton.setOnClickListener(view -> finish());
        titleText.setText("收益计算");

        // Page order is tab order: the page at index i gets title i, so a new form has to be added
        // to both lists at the same position.
        List<BaseFragment> pages = new ArrayList<>();
        pages.add(new RevenueBudgetFragment());
        pages.add(new WebsiteConstructionFragment());
        pages.add(new PhotovoltaicCompleteFragment());
        List<String> titles = new ArrayList<>();
        titles.add("收益预算");
        titles.add("自行建站");
        titles.add("光伏消纳");
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages, titles));
        // Called after the adapter is set, so TabLayout builds its tabs from the adapter's pages
        // and titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
