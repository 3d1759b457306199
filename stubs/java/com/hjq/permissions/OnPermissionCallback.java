// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), not served here: only the members this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions were granted; all is true when every requested permission was. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions were refused; never is true when one was refused for good. */
    void onDenied(List<String> permissions, boolean never);
}
