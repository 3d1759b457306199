// Stand-in for ZLoading (com.zyao89:zloading), not served here: only the members this app calls.
package com.zyao89.view.zloading;

/** Loading animation styles; the stand-in draws every style as a spinning ProgressBar. */
public enum Z_TYPE {
    ROTATE_CIRCLE
}
