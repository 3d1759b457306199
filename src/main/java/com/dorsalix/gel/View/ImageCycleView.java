/*
 * Shows a paged row of images in a ViewPager, with an indicator strip laid over its bottom edge.
 * setImageResources builds one indicator per URL and an adapter whose pages ask the listener to
 * load each image. Every page change, whether from a swipe or the timer, reaches selectIndicator
 * through the page change listener, and selectIndicator repaints all indicators. The nextPage
 * runnable reposts itself on a main-thread handler; startPlay and stopPlay add and remove it, and
 * detaching stops it. Indicator sizes are read only when indicators are built, and setAutoScroll
 * must come before startPlay.
 */
package com.dorsalix.gel.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a pager of images with a row of indicators, optionally turning every three
 * seconds. The caller loads each image through the listener.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * The view loads no images itself: loadImage runs each time the pager instantiates a page,
     * which can happen again for the same position after that page was destroyed.
     */
    public interface OnImageCycleListener {
        void onImageClick(int position, View imageView);

        void loadImage(String url, ImageView imageView);
    }

    /**
     * Delay before the first automatic turn after startPlay, and between later turns.
     */
    private static final long INTERVAL_MILLIS = 3000;

    private final ViewPager pager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so nextPage always runs on the UI thread where the pager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in page order: index i is the indicator for page i, which selectIndicator relies on.
     */
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Drawable resource ids stay 0 until setIndicatorResources is called.
     */
    private int selectedIndicatorRes;
    private int normalIndicatorRes;
    private int indicatorWidth = LayoutParams.WRAP_CONTENT;
    private int indicatorHeight = LayoutParams.WRAP_CONTENT;
    private int indicatorMargin;
    private boolean autoScroll;

    /**
     * Advances one page and wraps after the last one: with 4 pages, current item 3 gives (3 + 1) %
     * 4 = 0.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            // The runnable reposts itself even when no page turned (no adapter or one page), so
            // the loop runs until stopPlay removes it.
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager fills the frame, and the indicator row is added after it so it draws on top.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // 10dp converted to pixels by screen density; for example, density 3 gives a 30px margin.
        indicatorParams.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicatorLayout, indicatorParams);
        // Keeps the indicators in step for user swipes and timer turns alike.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public void setIndicatorResources(int selectedRes, int normalRes) {
        selectedIndicatorRes = selectedRes;
        normalIndicatorRes = normalRes;
    }

    /**
     * Indicator width and height, and the space between indicators, in px.
     */
    public void setIndicatorSizes(int width, int height, int margin) {
        indicatorWidth = width;
        indicatorHeight = height;
        indicatorMargin = margin;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * Replaces any earlier indicators and adapter. An empty list yields no indicators and zero
     * pages. The listener is called for every page, so it must not be null.
     */
    public void setImageResources(final ArrayList<String> urls, final OnImageCycleListener listener) {
        indicatorLayout.removeAllViews();
        indicators.clear();
        for (int i = 0; i < urls.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            // The margin is split across both sides so neighbours end up about margin apart; an
            // odd value loses a pixel, since 5 gives 2 and 2.
            params.leftMargin = indicatorMargin / 2;
            params.rightMargin = indicatorMargin / 2;
            indicatorLayout.addView(indicator, params);
            indicators.add(indicator);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // position is captured per page, so a tap reports the page that created the view.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(position, v);
                    }
                });
                listener.loadImage(urls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Marks the first indicator to match the first page of the new adapter.
        selectIndicator(0);
    }

    /**
     * A position outside the list leaves every indicator in the normal state.
     */
    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == position ? selectedIndicatorRes : normalIndicatorRes);
        }
    }

    public void startPlay() {
        // Removing first means repeated startPlay calls never run two loops at once.
        handler.removeCallbacks(nextPage);
        // With autoScroll off, startPlay only cancels a pending turn.
        if (autoScroll) {
            handler.postDelayed(nextPage, INTERVAL_MILLIS);
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the repost loop once the view leaves the window.
        stopPlay();
    }
}
