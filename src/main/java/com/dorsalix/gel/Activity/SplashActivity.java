/*
 * Splash screen. On first launch it shows a three-image guide pager and clears the first-run flag
 * in SharedPreferences at once. On later launches it waits two seconds and then opens
 * MainActivity. The guide adapter receives this activity as its SplashNavigator and calls
 * navigateToMain to leave. The back key is swallowed, so the only way on is the timer or the
 * guide.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Widget.SplashNavigator;

import app.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class SplashActivity extends DSBaseActivity implements SplashNavigator {
    private ViewPager viewPager;
    private ArrayList<Integer> imageIds;
    private GuidePagerAdapter pagerAdapter;

    /**
     * Waits 2000 ms. The isFinishing check stops MainActivity from being started if this screen
     * has already been closed during the wait.
     */
    private void startMainDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    private void initView() {
        viewPager = findViewById(R.id.viewpager);

        SharedPreferences isFirstInApp = getSharedPreferences("is_first_in_app", MODE_PRIVATE);
        boolean firstRun = isFirstInApp.getBoolean("is_first_in_app", true);
        if (firstRun) {
            imageIds = new ArrayList<>();
            imageIds.add(R.drawable.spread_page_image1);
            imageIds.add(R.drawable.spread_page_image2);
            imageIds.add(R.drawable.spread_page_image3);

            pagerAdapter = new GuidePagerAdapter(this, imageIds, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);

            // The flag is cleared as soon as the guide is shown, so quitting partway through still
            // skips the guide on the next launch.
            SharedPreferences.Editor editor = isFirstInApp.edit();
            editor.putBoolean("is_first_in_app", false);
            editor.apply();
        } else {
            startMainDelayed();
        }
    }

    @Override
    public void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("");
        // If an existing task is brought to the front, this splash finishes before inflating any
        // layout, so no second timer or guide starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //结束当前Activity
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pagerAdapter exists only after a first-run guide, so a null check is needed.
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽系统返回功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key and stops the default finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
