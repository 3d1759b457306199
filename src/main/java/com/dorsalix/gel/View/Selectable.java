/*
 * Reports, for each adapter position, whether that tag counts as chosen.
 */
package com.dorsalix.gel.View;

/**
 * Implemented by tag adapters: {@link FlowTagLayout} draws the tags for which this is true as
 * selected.
 */
public interface Selectable {
    boolean isSelected(int position);
}
