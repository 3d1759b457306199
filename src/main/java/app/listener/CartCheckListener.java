/*
 * A single callback that receives the new select-all state as a boolean.
 */
package app.listener;

/**
 * Told when the cart's "select all" state changes.
 */
public interface CartCheckListener {
    void onCheckAllChanged(boolean checked);
}
