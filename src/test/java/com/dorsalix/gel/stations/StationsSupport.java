/*
 * Steps shared by the station tests. logInAs writes a construction-side user through UserStore
 * before a screen reads it. tapFirstRow forces a layout on a RecyclerView until a row exists and
 * then taps it. confirmLatestDialog runs the main looper on both sides of tapping the OK button of
 * the last dialog.
 */
package com.dorsalix.gel.stations;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.TestSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Steps shared by the station tests: a saved user of a given type, rows and dialogs. */
final class StationsSupport {
    /**
     * Holds static steps only, so it is never instantiated.
     */
    private StationsSupport() {
    }

    /** Saves a logged-in construction-side user with the given user and company type. */
    static void logInAs(int userType, int companyType) {
        // Only userType and companyType vary; for example, logInAs(5, 20) saves
        // "userType":5,"companyType":20, with token "tk", id 9 and roleType 10 fixed.
        UserStore.saveUserData(JsonUtils.fromJson("{\"token\":\"tk\",\"constructionSideUser\":{\"id\":9,"
                + "\"userType\":" + userType + ",\"companyType\":" + companyType + ",\"roleType\":10,"
                + "\"status\":60,\"actualName\":\"Wang\"}}", MyUserDataBean.DataBean.class));
    }

    /** Waits until the list has at least one laid-out row and taps the first one. */
    static void tapFirstRow(android.app.Activity screen, int listId) {
        TestSupport.waitFor(() -> {
            // Looked up each time: the status pages take the list out of the screen while loading.
            RecyclerView list = screen.findViewById(listId);
            // Forces a measure and layout pass at a fixed 1080x1920, because rows become child
            // views only once the list is laid out; without it, getChildCount stays 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        ((RecyclerView) screen.findViewById(listId)).getChildAt(0).performClick();
    }

    /** Confirms the confirm dialog shown last. */
    static void confirmLatestDialog() {
        // Runs posted work first, so that a dialog posted by the screen is already the latest one.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fits only dialogs whose layout holds tv_confirm_ok; any other latest dialog gives a null
        // view here.
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        // Runs the work posted by the OK handler before the test goes on.
        ShadowLooper.idleMainLooper();
    }
}
