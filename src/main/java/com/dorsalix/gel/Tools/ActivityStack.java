/*
 * Keeps a process-wide record of open activities as a stack, with the most recently pushed one on
 * top. Activities enter only through pushActivity, which also creates the static stack, so it must
 * run once before any other method reads the stack. The bulk methods loop on getTopActivity and
 * take the top entry off with removeActivity (record only) or finishActivity (record plus finish)
 * until a stop condition or an empty stack ends the loop.
 */
package com.dorsalix.gel.Tools;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * in.
     */
    private static ActivityStack instance = new ActivityStack();
    //用一个堆栈来规范Activity管理
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 结束指定的activity
     * 移除指定的Activity
     */
    public void finishActivity(Activity activity) {

        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void removeActivity(Activity activity) {

        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 入栈：添加指定的Activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 从栈顶依次移出Activity（不关闭），直到栈顶为指定类名的Activity
     *
     * @param exceptActivity 最后一个界面
     */
    public void finishActivitiesAbove(Class<? extends Activity> exceptActivity) {

        do {
            Activity activity = getTopActivity();
            // Stops on an empty stack or when the top is exactly the given class, not a subclass;
            // each pass removes one entry, so the loop always ends.
            if (activity == null || activity.getClass().equals(exceptActivity)) {
                break;
            }
            removeActivity(activity);
        } while (true);

    }

    /**
     * 获取堆栈里栈顶的Activity
     */
    public Activity getTopActivity() {
        Activity resultActivity = !activityStack.empty() ? activityStack.lastElement() : null;
        return resultActivity;
    }

    //获取Activity栈
    public Stack<Activity> getStack() {
        return activityStack;
    }

    /**
     * 关闭所有的Activity，指定类名的Activity只移出栈而不关闭
     *
     * @param exceptActivity 不关闭的界面
     */
    public void finishAllExcept(Class<? extends Activity> exceptActivity) {
        do {
            if (activityStack.empty()) {
                break;
            }
            Activity activity = getTopActivity();
            // A matching activity is only taken off the record and stays open; every match is
            // removed, so the stack still drains fully.
            if (activity.getClass().equals(exceptActivity)) {
                removeActivity(activity);
            } else {
                finishActivity(activity);
            }
        } while (true);
    }

    /**
     * 关闭所有的Activity
     */
    public void finishAll() {
        do {
            if (activityStack.empty()) {
                break;
            }
            Activity activity = getTopActivity();
            finishActivity(activity);
        } while (true);
    }
}
