package com.dorsalix.gel.View.v;

/**
 * An order list or return screen that hosts order.DeletePresenter; the results are those of
 * ConfirmCallback.
 */
public interface LogisticsView extends ConfirmCallback {
}
