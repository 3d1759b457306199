/*
 * Gives every grid cell a margin of half the spacing on each side. Beneath each cell it paints a
 * coloured rectangle that reaches one half-spacing past the cell on every side.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid, painted in a colour. Each cell gets half the spacing on
 * every side, so neighbours are one spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final Paint paint = new Paint();

    /**
     * @param spacingPx space between cells in px
     * @param colorRes  colour resource painted in the space
     */
    public GridSpacingDecoration(Context context, int spacingPx, int colorRes) {
        this.spacing = spacingPx;
        paint.setColor(context.getResources().getColor(colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops the remainder. Spacing 10 gives 5 a side and 10 between
        // neighbours; spacing 5 gives 2 a side and 4 between. The outer border of the grid gets
        // only the half.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int half = spacing / 2;
        // An item decoration's onDraw runs before the children draw, so an opaque cell hides the
        // middle of its rectangle and the colour shows only in the gaps.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft() - half, child.getTop() - half,
                    child.getRight() + half, child.getBottom() + half, paint);
        }
    }
}
