/*
 * Base activity that, on creation, closes itself on very old platform versions, ends the process
 * if a debugger is attached, registers itself in the app-wide ActivityStack and fixes the
 * orientation by screen size. It also builds a non-cancelable loading dialog for subclasses, which
 * is cancelled in every onStop. On the task root, back must be pressed twice within 2000 ms, and
 * the second press finishes every stacked activity. The activity leaves ActivityStack in
 * onDestroy, and the soft keyboard is hidden before any activity start.
 */
package com.dorsalix.gel.Base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ActivityStack;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.StatusBarUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class DSBaseActivity extends AppCompatActivity implements View.OnClickListener {
    public ZLoadingDialog loadingDialog;
    /**
     * Stays true for 2000 ms after a back press on the task root; the posted runnable resets it.
     */
    private boolean backPressedOnce;

    private long timestamp;

    /**
     * Hook run at the end of every onBackPressed, after whichever branch was taken.
     */
    protected void onBackHandled() {
    }

    private String tag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // JELLY_BEAN_MR1 is API 17, so devices at API 17 or lower get a toast and the activity is
        // finished.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ToastUtils.show("当前设备版本过低");
            finish();
        }
        killIfDebugged();
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; onDestroy removes the same instance again.
        ActivityStack.getInstance().pushActivity(DSBaseActivity.this);
        // Large screens get NOSENSOR, so the sensor does not rotate the screen; other devices are
        // locked to portrait. onConfigurationChanged applies the same rule again.
        if (AppUtils.isLargeScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        StatusBarUtils.applyTextMode(this);


        // setCancelable(false) keeps the back key from dismissing the dialog; onStop cancels it
        // instead.
        if (loadingDialog == null) {

            loadingDialog = new ZLoadingDialog(DSBaseActivity.this);
            loadingDialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)//设置样式
                    .setHintTextColor(getResources().getColor(R.color.black))
                    .setHintText("Loading...")//设置显示的文字
                    .setHintTextSize(14.0F)//设置字体大小
                    .setCancelable(false);

        }
    }

    /**
     * 设置状态栏颜色，传入空字符串时使用默认颜色
     */

    public void setStatusBarColor(String color) {
        // An empty string applies StatusBarUtils' default color. A null string throws
        // NullPointerException at length(). Any other string must be a format Color.parseColor
        // accepts, such as "#FF0000".
        if (color.length() < 1)
            StatusBarUtils.with(DSBaseActivity.this).apply();
        else

            StatusBarUtils.with(DSBaseActivity.this).setColor(Color.parseColor(color)).apply();

        StatusBarUtils.applyTextMode(DSBaseActivity.this);
    }

    /**
     * 按颜色值设置状态栏颜色
     */
    public void setStatusBarColorRes(int id) {

        // The int goes to setColor unchanged. The text mode is then picked by
        // applyTextModeForColor rather than applyTextMode.
        StatusBarUtils.with(DSBaseActivity.this).setColor(id).apply();

        StatusBarUtils.applyTextModeForColor(DSBaseActivity.this);
    }

    /**
     * 防止被调试
     */
    private void killIfDebugged() {
        // When a debugger is attached the process is killed, and System.exit(1) follows in case
        // the kill has not yet taken effect.
        if (Debug.isDebuggerConnected()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(DSBaseActivity.this);
        super.onDestroy();
    }

    /**
     * 跳转登录界面
     */
    public void goToLogin() {
        Intent intent = new Intent(DSBaseActivity.this, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP: if LoginActivity is already in the task, the activities above
        // it are finished and the existing instance gets onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Trace on the task root: the first press sets backPressedOnce and shows the hint toast; a
        // second press within 2000 ms finds the flag set, runs super.onBackPressed and finishes
        // every activity in ActivityStack. Activities that are not the task root simply go back.
        if (isTaskRoot()) {
            if (backPressedOnce) {
                super.onBackPressed();
                ActivityStack.getInstance().finishAll();
            }
            this.backPressedOnce = true;
            ToastUtils.show("再按一次退出程序");
            // new Handler() binds to the looper of the calling thread, which is the main thread
            // for back presses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            super.onBackPressed();
        }
        onBackHandled();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity.startActivity routes through startActivityForResult, so plain starts also hide
        // the keyboard first.
        hideKeyboard();
        super.startActivityForResult(intent, requestCode, options);

    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                // Flags 0 hide the keyboard however it was opened; hideKeyboardImplicit passes
                // HIDE_IMPLICIT_ONLY, which hides it only if it was shown implicitly.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void hideKeyboardImplicit() {
        View view = this.getCurrentFocus();
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the shared loading dialog whenever the activity is no longer visible.
        loadingDialog.cancel();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * 点击事件回调，由子类重写
     */
    public void onViewClick(View v){

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is reapplied on each configuration change, using the same screen-size rule
        // as onCreate.
        if (AppUtils.isLargeScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }
}
