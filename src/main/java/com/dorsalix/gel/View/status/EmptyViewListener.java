/*
 * Gives empty bodies to all three child-click callbacks. Being abstract, it has to be subclassed,
 * and any callback not overridden simply ignores the click.
 */
package com.dorsalix.gel.View.status;

import android.view.View;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;

/**
 * Status page click listener with no-op callbacks, so a caller overrides only the clicks it
 * handles (usually a reload on the empty and error pages).
 */
public abstract class EmptyViewListener implements OnStatusChildClickListener {

    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
    }

    @Override
    public void onCustomerChildClick(View view) {
    }
}
