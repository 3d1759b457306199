/*
 * Exercises the shared confirm dialog, the address picker dialog and the status-page switcher
 * inside a Robolectric activity. Each test gets a fresh MockWebServer and activity from setUp, and
 * TestSupport.useServer points the app's requests at that server. The confirm test records
 * listener calls in order in a list. The address test answers area lookups by path and form body,
 * and taps rows through tapRow. The status test swaps a content view in and out with
 * StatusLayoutManager and finds the retry control through findText.
 */
package com.dorsalix.gel.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.View.AddressPickerDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import com.dorsalix.gel.View.status.EmptyViewListener;
import com.dorsalix.gel.View.status.PageStatusUtils;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The shared dialogs and status pages (issue "Dialogs"). */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Created anew per test and shut down in tearDown, so answers queued or dispatched in one test
     * never reach another.
     */
    private MockWebServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before it is handed to TestSupport.useServer.
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
        // setup() takes the activity through create, start and resume, so dialogs shown on it get
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void confirmDialogCallsConfirmAndCancelAndHidesANullCancel() {
        // Listener calls are appended in order, so the expected string "[confirm, cancel]" checks
        // both which callbacks ran and their order.
        List<String> calls = new ArrayList<>();
        ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                calls.add("confirm");
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                calls.add("cancel");
            }
        };
        // Two separate dialogs are needed because a button click dismisses its dialog, as the
        // isShowing check on the first dialog asserts.
        ConfirmDialog both = new ConfirmDialog.ConfirmDialogBuilder(activity).setMessage("m").setListener(listener).show();
        both.findViewById(R.id.tv_confirm_ok).performClick();
        ConfirmDialog again = new ConfirmDialog.ConfirmDialogBuilder(activity).setMessage("m").setListener(listener).show();
        again.findViewById(R.id.tv_confirm_cancel).performClick();
        assertEquals("[confirm, cancel]", calls.toString());
        assertFalse(both.isShowing());

        // The cast selects the CharSequence overload of setCancel; a null cancel text must leave
        // the cancel button GONE rather than showing it blank.
        ConfirmDialog single = new ConfirmDialog.ConfirmDialogBuilder(activity).setMessage("m").setCancel((CharSequence) null).show();
        assertEquals(View.GONE, single.findViewById(R.id.tv_confirm_cancel).getVisibility());
    }

    /**
     * Waits until a row with the given text exists, then clicks it; the list fills asynchronously
     * from server answers, so a click without the wait could find no rows.
     */
    private void tapRow(AddressPickerDialog dialog, String name) {
        TestSupport.waitFor(() -> {
            RecyclerView list = dialog.findViewById(R.id.rv_address_list);
            // RecyclerView creates no children until it is measured and laid out, so each poll
            // forces a 1000 by 2000 layout before reading the rows.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView row = list.getChildAt(i).findViewById(R.id.tv_address_textview);
                // contentEquals compares the row's CharSequence directly, without converting it to
                // a String.
                if (name.contentEquals(row.getText())) {
                    return true;
                }
            }
            return false;
        });
        // The second pass repeats the search on rows the wait has shown to be present, and returns
        // after the first match so only one row is clicked.
        RecyclerView list = dialog.findViewById(R.id.rv_address_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_address_textview);
            if (name.contentEquals(row.getText())) {
                row.performClick();
                return;
            }
        }
    }

    @Test
    public void addressDialogHandsBackTheChosenPositionsPerLevel() {
        // The dispatcher scripts three answers. The province endpoint returns two provinces. A
        // form body of parentid=12 (the second province) returns two cities. Every other request,
        // such as the follow-up for city 1202, returns an empty list, which ends the picking.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                String body = request.getBody().readUtf8();
                String json;
                if (request.getPath().endsWith("getProvinceArea")) {
                    json = "[{\"areaCode\":\"11\",\"areaName\":\"A省\"},{\"areaCode\":\"12\",\"areaName\":\"B省\"}]";
                } else if (body.equals("parentid=12")) {
                    json = "[{\"areaCode\":\"1201\",\"areaName\":\"B1市\"},{\"areaCode\":\"1202\",\"areaName\":\"B2市\"}]";
                } else {
                    json = "[]";
                }
                // Every answer is wrapped in a code 1 envelope with the list under data.
                return new okhttp3.mockwebserver.MockResponse().setBody("{\"code\":1,\"data\":" + json + "}");
            }
        });
        // A one-element array lets the lambda assign the result while the variable itself stays
        // effectively final.
        int[][] chosen = new int[1][];
        AddressPickerDialog dialog = new AddressPickerDialog(activity, R.style.PickAddressDialog);
        dialog.setOnAddressSelectedListener(ids -> chosen[0] = ids);
        dialog.show();
        // Tapping the second province and then the second city should report position 1 at each
        // level, giving {1, 1}; the dialog reports positions within each level's list, not area
        // codes.
        tapRow(dialog, "B省");
        tapRow(dialog, "B2市");
        TestSupport.waitFor(() -> chosen[0] != null);
        assertArrayEquals(new int[]{1, 1}, chosen[0]);
        // getSelectedAddresses maps the positions back to area objects; index 1 is the city level,
        // so it must be the city tapped second.
        assertEquals("B2市", dialog.getSelectedAddresses(chosen[0]).get(1).getAreaName());
    }

    @Test
    public void statusPagesSwitchAndRetryReachesTheListener() {
        // The content view needs a parent attached to the activity, because the manager shows
        // other layouts by taking content out of that parent.
        FrameLayout parent = new FrameLayout(activity);
        TextView content = new TextView(activity);
        parent.addView(content);
        activity.setContentView(parent);
        String[] clicked = new String[1];
        StatusLayoutManager manager = PageStatusUtils.create(content, new EmptyViewListener() {
            @Override
            public void onErrorChildClick(View view) {
                clicked[0] = "retry";
            }
        });
        manager.showLoadingLayout();
        // While loading is shown, the content has been detached from its parent.
        assertNull(content.getParent());
        manager.showErrorLayout();
        // findText only matches text views that have a click listener, so a plain label with the
        // same text is not mistaken for the retry control.
        View retry = findText(parent, "重试");
        assertNotNull(retry);
        retry.performClick();
        assertEquals("retry", clicked[0]);
        manager.showSuccessLayout();
        // showSuccessLayout must put the original content back into the same parent.
        assertEquals(parent, content.getParent());
        // Runs tasks still posted to the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first clickable TextView whose text matches, or null
     * when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
