/*
 * Static checks around Android runtime permissions: whether result codes or current grants are all
 * granted, which of a set are still denied, whether the system wants a rationale shown, plus a
 * confirm dialog that can only be closed with its button. Each check loops over the given
 * permissions and stops at the first one that settles the answer.
 */
package com.dorsalix.gel.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 所有权限都已经授权
     */
    public static boolean allGranted(int... grantResults) {
        // An empty result array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 返回未授权权限
     */
    public static void collectDeniedPermissions(Context context, List<String> deniedPermissions,
                                                String... permissions) {
        // Appends to the caller's list without clearing it, so the list should start empty; a
        // permission passed twice is added twice.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
    }

    /**
     * 是否所有权限都已经授权
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Calling with no permissions returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否有权限需要（在未勾选“不再提示”的情况下）
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        // 如果用户拒绝授权并且没有选择“不再提示”时，shouldShowRequestPermissionRationale方法会返回true
        for (String permission : permissions) {
            // True as soon as any one permission wants a rationale; false both before a first
            // request and after the user chose not to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }

        return false;
    }

    public static boolean shouldShowRationaleInFragment(Fragment fragment, String... permissions) {
        // 如果用户拒绝授权并且没有选择“不再提示”时，shouldShowRequestPermissionRationale方法会返回true
        for (String permission : permissions) {
            // Same loop as shouldShowRationale, asked through the fragment instead of an activity.
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return false;
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The Material light alert theme is used from Lollipop on, and the Holo light theme before
        // that.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.style.Theme_Material_Light_Dialog_Alert : AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", listener);

        AlertDialog dialog = builder.create();
        // Not cancelable, so back presses and outside touches do not close it; the positive button
        // is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }
}
