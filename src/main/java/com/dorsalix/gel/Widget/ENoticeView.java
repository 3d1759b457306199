/*
 * Builds a ViewFlipper whose children come from a NoticeAdapter: each new child slides up from
 * below while the old one slides out at the top. setAdapter replaces all children and gives each
 * one a click listener that reports its own position to the current item listener.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Vertical notice bar: the adapter's views scroll up one after another (startFlipping /
 * stopFlipping from ViewFlipper). A tap reports the shown position.
 */
public class ENoticeView extends ViewFlipper {

    /** Supplies the notices; created anonymously by the caller. */
    public abstract static class NoticeAdapter {
        public abstract int getCount();

        public abstract View getView(Context context, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public ENoticeView(Context context) {
        this(context, null);
    }

    public ENoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Notices switch every 3000 ms, and each switch is a 500 ms slide.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: 1f to 0f enters from one full height
        // below, and 0f to -1f leaves one height upward, while x stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(NoticeAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The final copy gives each click its own index. The listener field is read at click
            // time, so setOnItemClickListener may come before or after setAdapter.
            final int position = i;
            View view = adapter.getView(getContext(), i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
