/*
 * A single callback with no arguments; the implementer does the navigation.
 */
package com.dorsalix.gel.Widget;

/**
 * Implemented by the splash screen: the guide's last page calls it to open the main screen.
 */
public interface SplashNavigator {
    void navigateToMain();
}
