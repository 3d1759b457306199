// Stand-in for Captcha (com.luozm.captcha:captcha), not served here: only the members this app calls.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * Slider captcha: a picture with a gap at a random position and a block that follows a SeekBar.
 * Releasing the slider with the block over the gap counts as access; anything else is a failure,
 * and after the maximum number of failures the slider is locked. The listener's returned text is
 * shown under the slider.
 */
public class Captcha extends LinearLayout {

    /** Allowed distance between block and gap, in SeekBar steps out of 100. */
    private static final int TOLERANCE = 4;
    private static final int BLOCK_DP = 44;

    private final ImageView picture;
    private final View gap;
    private final View block;
    private final SeekBar slider;
    private final TextView status;
    private final Random random = new Random();

    private CaptchaListener listener;
    private int maxFailedCount = 3;
    private int failedCount;
    private int target;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The captcha's own XML attributes are not read here, so picture and failure limit must be
        // set in code, while the library's Captcha reads src, mode, max_fail_count and blockSize
        // from the layout.
        float density = getResources().getDisplayMetrics().density;
        int blockSize = (int) (BLOCK_DP * density);

        FrameLayout stage = new FrameLayout(context);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        stage.addView(picture, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        gap = new View(context);
        GradientDrawable gapShape = new GradientDrawable();
        gapShape.setColor(0x99000000);
        gapShape.setStroke((int) density, Color.WHITE);
        gap.setBackground(gapShape);
        stage.addView(gap, new FrameLayout.LayoutParams(blockSize, blockSize, Gravity.CENTER_VERTICAL));

        // The block and gap are plain squares here, not pieces cut from the picture as in the
        // library's Captcha.
        block = new View(context);
        GradientDrawable blockShape = new GradientDrawable();
        blockShape.setColor(0xCCFFFFFF);
        blockShape.setStroke((int) (2 * density), 0xFF2196F3);
        block.setBackground(blockShape);
        stage.addView(block, new FrameLayout.LayoutParams(blockSize, blockSize, Gravity.CENTER_VERTICAL));
        addView(stage, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * density)));

        slider = new SeekBar(context);
        slider.setMax(100);
        LayoutParams sliderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sliderParams.topMargin = (int) (8 * density);
        addView(slider, sliderParams);

        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                placeAt(block, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            placeAt(gap, target);
            placeAt(block, slider.getProgress());
        });
        reset();
    }

    /** Shows the given drawable and starts a new round with a new gap position. */
    public void setBitmap(int drawableId) {
        picture.setImageResource(drawableId);
        reset();
    }

    public void setMaxFailedCount(int count) {
        this.maxFailedCount = count;
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    private void reset() {
        // The gap sits in the right-hand part of the picture, so a slide is always needed.
        target = 30 + random.nextInt(60);
        slider.setProgress(0);
        placeAt(gap, target);
        placeAt(block, 0);
        if (failedCount < maxFailedCount) {
            slider.setEnabled(true);
            status.setText(null);
        }
    }

    private void placeAt(View view, int progress) {
        int travel = ((View) view.getParent()).getWidth() - view.getWidth();
        view.setTranslationX(travel * progress / 100f);
    }

    private void check(int progress) {
        if (Math.abs(progress - target) <= TOLERANCE) {
            slider.setEnabled(false);
            if (listener != null) {
                status.setText(listener.onAccess(SystemClock.elapsedRealtime() - startTime));
            }
            return;
        }
        failedCount++;
        if (failedCount >= maxFailedCount) {
            slider.setEnabled(false);
            if (listener != null) {
                status.setText(listener.onMaxFailed());
            }
            return;
        }
        if (listener != null) {
            status.setText(listener.onFailed(failedCount));
        }
        slider.setProgress(0);
    }

    public interface CaptchaListener {
        /** The slide matched; time is how long the slide took in milliseconds. */
        String onAccess(long time);

        /** The slide missed; failCount counts the misses so far. */
        String onFailed(int failCount);

        /** The maximum number of misses is reached; the slider stays locked. */
        String onMaxFailed();
    }
}
