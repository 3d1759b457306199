// Stand-in for StatusLayoutManager (com.github.Bakumon:StatusLayoutManager), not served here: only the members this app calls.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/** Clicks on the click view of the empty, error and custom layouts. */
public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    /**
     * The stub never calls this; the library does.
     */
    void onCustomerChildClick(View view);
}
