/*
 * Places the content child across the full width, with each menu child after it to the right, so
 * the menu starts off-screen. Revealing the menu means scrolling the layout horizontally between 0
 * and the menu's total width; the item counts as open whenever scrollX is above zero. The nested
 * touch listener watches a RecyclerView's touches and claims horizontal drags past the touch slop.
 * It moves the touched item with scrollMenu and settles it open or shut on release. It also
 * remembers the one open item, so the next touch anywhere else closes it.
 */
package com.dorsalix.gel.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List item that slides left to reveal a menu. The first child is the content and fills the
 * width; the other children form the menu to its right. A RecyclerView drives the swipes through
 * {@link SwipeItemTouchListener}.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sums the measured widths of every child after the first, so it is valid only after
     * measuring; with only a content child it is 0.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects at least one child; the content child sets the height of the whole row.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // Menu children are forced to the content's height so they fill the row.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu child's width comes from its own layout width, resolved against the parent
            // spec with no padding.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), menuHeightSpec);
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    /**
     * Lays children out end to end from local x 0; with width 1080 and menus 200 and 150 wide, the
     * content spans 0 to 1080 and the menus span 1080 to 1280 and 1280 to 1430.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    /**
     * Clamps to the menu range; with a 350px menu, x of -40 gives 0 and x of 500 gives 350.
     */
    void scrollMenu(int x) {
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    /**
     * Opens fully when more than half the menu is revealed; with 350px, half is 175, so 180 opens
     * and 175 closes.
     */
    void settle() {
        scrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0, 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    /**
     * Added to the RecyclerView with addOnItemTouchListener. A horizontal drag on an item slides
     * it; a touch elsewhere closes the open item.
     */
    public static class SwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        /**
         * The item under the latest down event, or null when that child is not a SwipeItemLayout.
         */
        private SwipeItemLayout touchedItem;
        /**
         * The single item left open by the last release; null when none is open.
         */
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        /**
         * Scroll offset at the down event, so dragging an already open item continues from where
         * it sits.
         */
        private int startScrollX;
        private boolean dragging;

        public SwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    dragging = false;
                    View child = recyclerView.findChildViewUnder(downX, downY);
                    touchedItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A down on another item or on empty space closes the open one and intercepts
                    // the gesture; since dragging is false, onTouchEvent ignores the rest, so that
                    // tap does nothing else.
                    if (openItem != null && openItem != touchedItem) {
                        openItem.close();
                        openItem = null;
                        return true;
                    }
                    if (touchedItem != null) {
                        startScrollX = touchedItem.getScrollX();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    // A drag is claimed only when horizontal movement passes the slop and
                    // outweighs vertical movement; with slop 16, dx 20 and dy 8 claims it, while
                    // dx 20 and dy 25 leaves it to list scrolling.
                    if (touchedItem != null && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                        dragging = true;
                        // Asks the RecyclerView's parents not to intercept the rest of this
                        // gesture.
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
            // Only gestures claimed as a drag in onInterceptTouchEvent are handled here.
            if (!dragging || touchedItem == null) {
                return;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A leftward move gives a negative dx, so the scroll grows; starting at 0,
                    // moving the finger 120px left scrolls to 120, clamped by scrollMenu.
                    touchedItem.scrollMenu(startScrollX - (int) (event.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchedItem.settle();
                    // A cancelled gesture settles the same way as a release.
                    openItem = touchedItem.isOpen() ? touchedItem : null;
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
