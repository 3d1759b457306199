/*
 * Every method has an empty default, so an implementer overrides only what it needs; any method
 * left alone does nothing.
 */
package com.dorsalix.gel.View;

/**
 * View side of balancepay.UserPresenter (user details and logout). Every callback is optional.
 */
public interface ViewClickListener {

    /** The user details were loaded and saved. */
    default void onUserInfoLoaded() {
    }

    /** The loaded user's use state is not 4 (account not usable). */
    default void onAccountUnavailable() {
    }

    default void onLogoutSuccess() {
    }

    default void showMessage(String message) {
    }

    default void onLoginSuccess() {
    }

    default void onLogoutFailed() {
    }
}
