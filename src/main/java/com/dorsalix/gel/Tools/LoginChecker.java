/*
 * Sends the user to LoginActivity when UserStore has no saved user. The calling screen is not
 * finished, so callers stop their action when needLogin returns true.
 */
package com.dorsalix.gel.Tools;

import android.app.Activity;
import android.content.Intent;

import com.dorsalix.gel.Activity.LoginActivity;

/**
 * Gate for screens that need a logged-in user.
 */
public class LoginChecker {

    /** True (and LoginActivity opened) when no user is logged in. */
    public static boolean needLogin(Activity activity) {
        if (UserStore.hasSavedUser()) {
            return false;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return true;
    }
}
