// Stand-in for TimelineView (com.github.vipulasri:timelineview), not served here: only the members this app calls.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A marker on a vertical line. The line type (begin, middle, end, only one) decides whether the
 * line is drawn above and below the marker.
 */
public class TimelineView extends View {

    public static final class LineType {
        public static final int NORMAL = 0;
        public static final int BEGIN = 1;
        public static final int END = 2;
        public static final int ONLYONE = 3;

        private LineType() {
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private Drawable marker;
    private boolean drawStartLine = true;
    private boolean drawEndLine = true;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout attributes are ignored here: the marker is 20dp and the line light grey and 2dp
        // wide, while TimelineView reads marker, size, colours and line width from XML.
        float density = context.getResources().getDisplayMetrics().density;
        markerSize = (int) (20 * density);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
    }

    /** Line type for the row at position of a list of totalSize rows. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return LineType.ONLYONE;
        } else if (position == 0) {
            return LineType.BEGIN;
        } else if (position == totalSize - 1) {
            return LineType.END;
        }
        return LineType.NORMAL;
    }

    public void initLine(int viewType) {
        drawStartLine = viewType != LineType.BEGIN && viewType != LineType.ONLYONE;
        drawEndLine = viewType != LineType.END && viewType != LineType.ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int half = markerSize / 2;
        if (drawStartLine) {
            canvas.drawLine(centerX, 0, centerX, centerY - half, linePaint);
        }
        if (drawEndLine) {
            canvas.drawLine(centerX, centerY + half, centerX, getHeight(), linePaint);
        }
        // With no marker set, this stub draws nothing at the centre, while TimelineView falls back
        // to its default marker.
        if (marker != null) {
            marker.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
            marker.draw(canvas);
        }
    }
}
