/*
 * Callback with the layout, the tapped tag view and its position.
 */
package com.dorsalix.gel.View;

import android.view.View;

/**
 * Tap on a tag of a {@link FlowTagLayout}.
 */
public interface TagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
