package com.dorsalix.gel.View.v;

/**
 * Marker for MVP view interfaces.
 */
public interface BaseView {
}
