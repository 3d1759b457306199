/*
 * Sets the same left and right offsets on every item and leaves top and bottom unchanged.
 */
package com.dorsalix.gel.Widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same left and right space (px).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;

    public SpaceItemDecoration(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In a horizontal list, neighbours end up right plus left apart: 8 and 8 give 16 px.
        outRect.left = left;
        outRect.right = right;
    }
}
