/*
 * Adds no behaviour to AppCompatEditText; every constructor only passes its arguments to the
 * matching superclass constructor.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText, used in XML.
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this two-argument form for an XML tag.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
