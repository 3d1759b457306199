/*
 * Posting always goes through postAtTime, the Handler overload that takes a token, so post and
 * postDelayed first turn their delay into an absolute uptime.
 */
package com.dorsalix.gel.Tools;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The bodies of HandlerHost's methods: one shared main-thread Handler, with each host's runnables
 * posted under the host as token so a host can remove all of its own.
 */
public class HandlerHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Gives back the same Handler whatever host is passed. Runnables posted directly on it carry
     * no host token, so removeCallbacks(host) won't remove them.
     */
    public static Handler getHandler(HandlerHost host) {
        return HANDLER;
    }

    public static boolean post(HandlerHost host, Runnable runnable) {
        return postDelayed(host, runnable, 0);
    }

    public static boolean postDelayed(HandlerHost host, Runnable runnable, long delayMillis) {
        // Adds the delay to uptimeMillis, the Handler's clock, which stops during deep sleep.
        return postAtTime(host, runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public static boolean postAtTime(HandlerHost host, Runnable runnable, long uptimeMillis) {
        return HANDLER.postAtTime(runnable, host, uptimeMillis);
    }

    public static void removeCallbacks(HandlerHost host, Runnable runnable) {
        // Removes only this runnable's pending posts made under this host; the same runnable
        // posted by another host stays queued.
        HANDLER.removeCallbacks(runnable, host);
    }

    /** Removes everything the host posted. */
    public static void removeCallbacks(HandlerHost host) {
        HANDLER.removeCallbacksAndMessages(host);
    }
}
