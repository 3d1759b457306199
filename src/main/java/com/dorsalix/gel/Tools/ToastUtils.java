/*
 * Shows short toasts with MyApplication.app as context. Calls made on the main thread show at
 * once; calls from other threads are posted to the main looper in order.
 */
package com.dorsalix.gel.Tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorsalix.gel.App.MyApplication;

/**
 * Short toasts through the application context, from any thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.app, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(MyApplication.app, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
