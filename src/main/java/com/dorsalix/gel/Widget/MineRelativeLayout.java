/*
 * Inflates a row layout straight into this RelativeLayout and keeps its icon and title views,
 * which setIconAndTitle fills in one call.
 */
package com.dorsalix.gel.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.R;

/**
 * A menu row of the "mine" page: icon, title and an arrow.
 */
public class MineRelativeLayout extends RelativeLayout {

    private final ImageView iconImage;
    private final TextView titleText;

    public MineRelativeLayout(Context context) {
        this(context, null);
    }

    public MineRelativeLayout(Context context, AttributeSet attrs) {
        // Both shorter constructors chain to the three-argument one, the only place the final view
        // fields are assigned.
        this(context, attrs, 0);
    }

    public MineRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the row's views to this layout, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_mine_row, this);
        iconImage = findViewById(R.id.iv_mine_row_icon);
        titleText = findViewById(R.id.tv_mine_row_title);
    }

    public void setIconAndTitle(int iconRes, String title) {
        iconImage.setImageResource(iconRes);
        titleText.setText(title);
    }
}
