/*
 * Two static start helpers pack a url list and a starting index into the intent. onCreate feeds
 * that list through PhotoPreviewAdapter, wrapped in RecyclerViewPagerAdapter, into a ViewPager. It
 * also keeps a current/total counter in step with the selected page.
 */
package com.dorsalix.gel.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import app.adapter.PhotoPreviewAdapter;
import app.adapter.RecyclerViewPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen preview of one image or a swipeable list of images (urls or local paths).
 */
public class ImagePreviewActivity extends DSBaseActivity {
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";

    /**
     * A single image becomes a one-item list starting at index 0.
     */
    public static void start(Context context, String url) {
        start(context, Collections.singletonList(url), 0);
    }

    public static void start(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        TextView indexText = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Each url is one zoomable page.
        PhotoPreviewAdapter adapter = new PhotoPreviewAdapter(this);
        adapter.setData(urls);
        viewPager.setAdapter(new RecyclerViewPagerAdapter(adapter));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the counter adds one: page index 2 of 5 reads 3/5.
                indexText.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Set directly because ViewPager reports no page change when the start position equals its
        // current item, as with 0.
        indexText.setText((position + 1) + "/" + urls.size());
        viewPager.setCurrentItem(position);
    }
}
