/*
 * Returns resource drawables recoloured with a tint.
 */
package com.dorsalix.gel.Tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

    /** A copy of the drawable tinted with the colour. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)).mutate();
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
