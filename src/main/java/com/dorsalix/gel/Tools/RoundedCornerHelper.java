/*
 * Holds one shared instance with two view tweaks: clipping a view to a rounded outline, and
 * widening a small view's touch area by giving its parent a TouchDelegate in a posted task.
 */
package com.dorsalix.gel.Tools;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded corners and larger touch areas for small row controls.
 */
public class RoundedCornerHelper {

    private static final RoundedCornerHelper INSTANCE = new RoundedCornerHelper();

    public static RoundedCornerHelper getInstance() {
        return INSTANCE;
    }

    /** Clips the view to a rounded rectangle; the outline takes one radius, callers pass it twice. */
    public void setCorners(View view, int radiusX, int radiusY) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Only the smaller radius is used, e.g. setCorners(v, 8, 12) rounds every corner
                // by 8.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), Math.min(radiusX, radiusY));
            }
        });
        view.setClipToOutline(true);
    }

    /** Grows the view's hit area by the given px left/right and top/bottom, through its parent. */
    public void expandTouchArea(View view, int horizontal, int vertical) {
        // The view must already be added to a parent View; with no parent, the post call below
        // throws a NullPointerException.
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            // Negative insets grow the rect: a hit rect spanning x 100 to 140 with horizontal 10
            // becomes 90 to 150.
            bounds.inset(-horizontal, -vertical);
            // A parent holds one TouchDelegate, so a later call for another child of the same
            // parent replaces this one.
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
