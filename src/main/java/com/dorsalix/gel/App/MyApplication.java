/*
 * onCreate stores the Application instance in the static app field and then has UserStore load the
 * saved user into userData. Because Application.onCreate runs before any activity is created, both
 * are ready when the first screen starts.
 */
package com.dorsalix.gel.App;

import android.app.Application;

import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Tools.UserStore;

/**
 * The app's Application: the application context for code without one, and the logged-in user.
 */
public class MyApplication extends Application {

    public static MyApplication app;

    /** The logged-in user (both user shapes), or null; kept by UserStore. */
    public static MyUserDataBean.DataBean userData;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        UserStore.loadUserData();
    }
}
