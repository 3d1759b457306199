/*
 * Exercises the Mine tab inside MainActivity. Each test optionally saves a user, opens the tab,
 * then checks the header, the balance line and where a row tap leads. Which activity a tap starts
 * is read from Robolectric's queue of started intents. The signings test re-saves the user between
 * taps to show that the permission check reads the stored user at tap time. The controller is kept
 * in a field so tearDown can take the activity down before the server is shut.
 */
package com.dorsalix.gel.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.mine.MyFootPrintsActivity;
import com.dorsalix.gel.Activity.shine.MySigningActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab (MainActivity tab 4): login gate, balance line, rows, signings permission (J50), logout (J56). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static final String BALANCE = "/wxApp/pub/userBalance";
    private static final String CONTRACTS = "/wxPhotovoltaic/company/buyer/contract/page";

    private MockWebServer server;
    /**
     * Set only by openMineTab. Every test calls it, so the field is non-null when tearDown runs.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The balance route serves "88" and the contracts route serves one signing row. Each is
        // only needed by the tests that reach it.
        server.setDispatcher(TestSupport.routes(
                BALANCE, "{\"code\":1,\"data\":\"88\"}",
                CONTRACTS, "{\"code\":1,\"data\":{\"data\":[{\"ownerName\":\"Owner Zhang\",\"createTime\":\"1767225600000\"}]}}"));
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the screen unregisters MineFragment from the (static) EventBus.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    private MainActivity openMineTab() {
        // setup() takes the activity through create, start and resume, so the tab bar exists
        // before the click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_mine).performClick();
        // Runs the work posted by the tab switch, so the Mine fragment's views are bound before
        // the test reads them.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start. A
     * null result means nothing was started.
     */
    private static String startedClass(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedInMineTabShowsTheNameAndBalanceAndOpensItsRows() {
        MineSupport.signIn(0);
        MainActivity main = openMineTab();
        assertEquals("Li", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        TextView balance = main.findViewById(R.id.tv_acount_balance);
        // The served balance "88" is expected after the label, formatted to two decimals as 88.00.
        TestSupport.waitFor(() -> "账户余额：¥ 88.00".equals(balance.getText().toString()));
        String sent = TestSupport.request(server, BALANCE).getBody().readUtf8();
        // This request carries JSON rather than a form body, with the signed-in user's id 7.
        assertTrue(sent, sent.contains("\"userId\":7"));

        TestSupport.tap(main.findViewById(R.id.rl_wodezuji));
        assertEquals(MyFootPrintsActivity.class.getName(), startedClass(main));
    }

    @Test
    public void signedOutMineTabSendsEveryRowToLogin() {
        MainActivity main = openMineTab();
        // Without a saved user, the name slot shows the login prompt and the logout row is hidden.
        assertEquals("登录", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.mine_logout).getVisibility());
        TestSupport.tap(main.findViewById(R.id.rl_wodeyue));
        // Tapping a row while signed out starts LoginActivity instead of the row's own screen.
        assertEquals(LoginActivity.class.getName(), startedClass(main));
    }

    @Test
    public void signingsOpenOnlyForTheAllowedParentAccount() {
        // Parent id 1 is refused: a dialog appears and no activity starts.
        MineSupport.signIn(1);
        MainActivity main = openMineTab();
        TestSupport.tap(main.findViewById(R.id.rl_my_power_station));
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您没有权限访问！"));
        assertEquals(null, startedClass(main));

        // The same MainActivity is reused and only the saved user changes. The outcome of the
        // second tap therefore depends on the user read at tap time.
        MineSupport.signIn(147758);
        TestSupport.tap(main.findViewById(R.id.rl_my_power_station));
        // Brings up the activity MainActivity just started, typed by the variable it is assigned
        // to.
        MySigningActivity signings = TestSupport.followStarted(main);
        RecyclerView list = signings.findViewById(R.id.rv_recycler);
        // The list may not exist yet, so the null checks guard the wait for the single served row.
        TestSupport.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Laid out so the row view exists before its texts are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertTrue(TestSupport.texts(list).contains("Owner Zhang"));
    }

    @Test
    public void logoutAfterConfirmationClearsTheUserAndOpensLogin() {
        MineSupport.signIn(0);
        MainActivity main = openMineTab();
        TestSupport.tap(main.findViewById(R.id.mine_logout));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.texts(dialog).contains("是否退出登录！"));
        // Logout only happens after the dialog's confirm button is clicked.
        clickConfirm(dialog);
        // One confirm clears the store, shows the toast, starts login and resets the header name.
        assertFalse(UserStore.hasSavedUser());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        assertEquals("登录", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
    }

    /**
     * The same depth-first walk as a text click, with the confirm label fixed. Every matching
     * TextView below root is clicked.
     */
    private static void clickConfirm(View root) {
        if (root instanceof TextView && "确定".equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickConfirm(((android.view.ViewGroup) root).getChildAt(i));
            }
        }
    }
}
