/*
 * Counts down on a code button: each tick disables it and shows the whole seconds left. Finishing
 * restores the text captured at construction and re-enables it; cancel() skips onFinish and leaves
 * the button as the last tick set it.
 */
package com.dorsalix.gel.Tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" button: disabled and showing the seconds left, then restored.
 */
public class SendCodeTimer extends CountDownTimer {

    private final TextView view;
    private final CharSequence originalText;

    public SendCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.originalText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division truncates, so 59999 ms left shows as 59s.
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setText(originalText);
        view.setEnabled(true);
    }
}
