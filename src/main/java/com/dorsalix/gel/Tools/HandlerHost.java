/*
 * Every method is a default forwarding to HandlerHelper with this as host. An implementing screen
 * therefore gets posting and removal without fields of its own.
 */
package com.dorsalix.gel.Tools;

import android.os.Handler;

/**
 * Main-thread posting for an Activity or Fragment; call removeCallbacks() from onDestroy.
 */
public interface HandlerHost {

    default Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    default boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    default void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    /**
     * Pending messages keep the host as their token until they run, so skipping this keeps a
     * destroyed screen referenced and still runs its callbacks.
     */
    default void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }
}
