/*
 * Callbacks for a pay password check: whether one is set, or an error message.
 */
package com.dorsalix.gel.View;

/**
 * Told the answer of PayPasswordPresenter.checkPayPassword().
 */
public interface PasswordCheckListener {

    /**
     * Whether the user has set a pay password.
     */
    void onPayPswChecked(boolean isPswSetUp);

    void showError(String message);
}
