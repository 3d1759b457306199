/*
 * Turns a text view into a timed button. start() saves the current text, disables the view and
 * runs a one-second CountDownTimer whose ticks write the seconds left; onFinish restores the saved
 * text and enables the view again. The timer is cancelled when the view leaves its window.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Get code" button. start() disables it and shows the seconds left, then restores the original
 * text when the time is up.
 */
public class CountdownView extends AppCompatTextView {

    private int totalTime = 60;
    private CharSequence originalText;
    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Length of the countdown in seconds (60 unless set).
     */
    public void setTotalTime(int seconds) {
        totalTime = seconds;
    }

    public void start() {
        // On a restart the text on screen is already a countdown, so the saved original text is
        // kept instead of being read again.
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = getText();
        }
        setEnabled(false);
        // Multiplying by 1000L keeps the product in long arithmetic.
        timer = new CountDownTimer(totalTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding one rounds the time left up: 59,990 ms left shows 60s, and 400 ms shows
                // 1s.
                setText((millisUntilFinished / 1000 + 1) + "s");
            }

            @Override
            public void onFinish() {
                setText(originalText);
                setEnabled(true);
                timer = null;
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
