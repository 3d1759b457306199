/*
 * A static class that cannot be instantiated; bind takes any holder and its item view and changes
 * neither.
 */
package binder;

import android.view.View;

/**
 * Hook for binding a holder's view fields. No holder in the app declares bound fields (each looks
 * its views up itself), so there is nothing to bind.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    public static void bind(Object holder, View itemView) {
    }
}
