/*
 * Adds no behaviour to ScrollView; every constructor only passes its arguments to the matching
 * superclass constructor.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home page's ScrollView, used in XML.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this two-argument form for an XML tag.
     */
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
