/*
 * Holds a single static factory and cannot be instantiated.
 */
package com.dorsalix.gel.View.status;

import android.view.View;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Builds the status pages (loading / empty / error) the app's lists use around their content,
 * usually a SmartRefreshLayout.
 */
public final class PageStatusUtils {

    private PageStatusUtils() {
    }

    /**
     * The empty page shows no retry button; clicks on the error page's button reach the listener.
     */
    public static StatusLayoutManager create(View content, OnStatusChildClickListener listener) {
        // Builds a new manager around content on each call, which the caller keeps. An
        // EmptyViewListener subclass fits as the listener when only the error click matters.
        return new StatusLayoutManager.Builder(content)
                .setDefaultEmptyClickViewVisible(false)
                .setOnStatusChildClickListener(listener)
                .build();
    }
}
