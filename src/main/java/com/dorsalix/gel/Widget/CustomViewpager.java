/*
 * Sizes the pager to the height of the selected page instead of the largest child. onMeasure looks
 * up the page registered for the current position, measures it with unlimited height and passes
 * that height on as an exact spec. A page change requests a new layout so the height follows the
 * new page.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose height follows the current page. Each page registers its root view with
 * setPageView.
 */
public class CustomViewpager extends ViewPager {

    private final Map<Integer, View> pages = new HashMap<>();

    public CustomViewpager(Context context) {
        this(context, null);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setPageView(View page, int position) {
        // A second view for the same position replaces the first; positions never registered keep
        // the ViewPager's normal measuring.
        pages.put(position, page);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(getCurrentItem());
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
