/*
 * Exposes the immersion bar view IDs from the generated R class through a nested Id holder;
 * private constructors keep both classes from being instantiated.
 */
package immersion.bar;

import com.dorsalix.gel.R;

public final class BarIds {
    private BarIds() {}

    public static final class Id {

        public static final int action_bar_container = R.id.action_bar_container;
        public static final int immersion_fits_layout_overlap = R.id.immersion_fits_layout_overlap;
        public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;
        public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;

        private Id() {}
    }
}
