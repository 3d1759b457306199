/*
 * Robolectric tests for the service menu, for the shine and mine tabs of MainActivity, and for
 * logout and the scanner, checked for each kind of user. login stores a user of a given userType
 * in UserStore, and the tests check which tiles, dialogs and screens that type gets. Clicks are
 * checked through the activity's queue of started intents. started drains that queue and skips
 * intents that have no component, so each call reads only the starts that came after the last
 * call. openTab builds MainActivity and selects a tab, and shown finds the fragment that tab
 * actually displays.
 */
package com.dorsalix.gel.shine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.shine.CommonProblemActivity;
import com.dorsalix.gel.Activity.shine.EnergyTradingActivity;
import com.dorsalix.gel.Activity.shine.IncomeCalculationActivity;
import com.dorsalix.gel.Activity.shine.MeFragment;
import com.dorsalix.gel.Activity.shine.NewsActivity;
import com.dorsalix.gel.Activity.shine.PowerStationActivity;
import com.dorsalix.gel.Activity.shine.PowerStationCaseActivity;
import com.dorsalix.gel.Activity.shine.ProjectTransactionActivity;
import com.dorsalix.gel.Activity.shine.RoboAdvisorActivity;
import com.dorsalix.gel.Activity.shine.ShineNewsActivity;
import com.dorsalix.gel.Activity.shine.ShineServiceActivity;
import com.dorsalix.gel.Activity.shine.SolutionActivity;
import com.dorsalix.gel.Activity.shine.SupplyDemandZoneActivity;
import com.dorsalix.gel.Activity.shine.VillageReportActivity;
import com.dorsalix.gel.Fragment.shine.ShineServiceFragment;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.zxing.activity.DSCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J01–J04 (service menu, home tab, logout, scan) and Job 3 (personal centre by user type). */
@RunWith(RobolectricTestRunner.class)
public class ShineServiceAndMeTest {
    /**
     * A new server is built in setUp for each test.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Registered before any activity is built, so the activities' requests go to this server.
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void login(int userType, String userName) {
        // Builds the stored user from JSON with token "tk", id 9 and the given userType and
        // userName; the name is placed in the JSON without escaping, so it must not contain quotes
        // or backslashes.
        UserStore.saveUserData(JsonUtils.fromJson("{\"token\":\"tk\",\"constructionSideUser\":{\"id\":9,"
                + "\"userType\":" + userType + ",\"userName\":\"" + userName + "\"}}", MyUserDataBean.DataBean.class));
    }

    /** The screen started last, skipping the permission requests (they name no component). */
    private static String started(Activity from) {
        // Each call removes the intents it reads from the queue; it returns the class name of the
        // first intent that has a component, or null once the queue is empty.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void serviceMenuTilesOpenTheirScreens() {
        login(3, "光伏张");
        ShineServiceActivity menu = Robolectric.buildActivity(ShineServiceActivity.class).setup().get();
        // Pairs each tile id with the screen its click must start; the loop casts the entries back
        // to Integer and Class.
        Object[][] tiles = {{R.id.ll_energy_trading, EnergyTradingActivity.class},
                {R.id.ll_supply_demand_zone, SupplyDemandZoneActivity.class},
                {R.id.ll_project_transaction, ProjectTransactionActivity.class},
                {R.id.ll_common_problem, CommonProblemActivity.class},
                {R.id.ll_income_calculation, IncomeCalculationActivity.class},
                {R.id.ll_robo_advisor, RoboAdvisorActivity.class},
                {R.id.ll_power_station, PowerStationActivity.class},
                {R.id.ll_power_station_case, PowerStationCaseActivity.class}};
        // Every click is checked and its start consumed before the next click, so each assertion
        // sees only its own tile's start.
        for (Object[] tile : tiles) {
            menu.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), started(menu));
        }
        // The industry news tile is checked on its own because it must also carry EXTRA_TYPE "1".
        menu.findViewById(R.id.ll_industry_news).performClick();
        // Reads the queue directly without skipping, so the news start must be the very next
        // queued intent.
        Intent news = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(ShineNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra(ShineNewsActivity.EXTRA_TYPE));
    }

    @Test
    public void loggedOutServiceMenuSendsTheGatedTilesToLogin() {
        // No user is stored, so building the menu already starts LoginActivity, and a gated tile
        // then starts it again.
        ShineServiceActivity menu = Robolectric.buildActivity(ShineServiceActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(menu));
        menu.findViewById(R.id.ll_income_calculation).performClick();
        assertEquals(LoginActivity.class.getName(), started(menu));
    }

    @Test
    public void logoutTileClearsTheUserAndOpensLogin() {
        login(4, "epc");
        ShineServiceActivity menu = Robolectric.buildActivity(ShineServiceActivity.class).setup().get();
        menu.findViewById(R.id.ll_login_out).performClick();
        // Logout needs the confirmation dialog's OK button; the first click only opens the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertFalse(UserStore.hasSavedUser());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(menu));
        // After a successful logout the menu finishes itself as well as opening login.
        assertTrue(menu.isFinishing());
    }

    private static MainActivity openTab(int tabId) {
        // setup takes the activity through create, start and resume before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        // Idles the main looper so the fragment change from the tab click is applied before shown
        // reads the fragments.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A fragment counts as shown only if it is not hidden, its view is attached to a
            // parent, and it reports itself visible; if no fragment qualifies, the AssertionError
            // names the cause instead of the test failing on null.
            if (!fragment.isHidden() && fragment.getView() != null
                    && fragment.getView().getParent() != null && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Three items, served for all five count paths, so each counter on the tab is fed by the same
     * list.
     */
    private static final String LIST = "{\"code\":1,\"data\":[{\"doctitle\":\"A\",\"doucumentImage\":\"/a.png\"},"
            + "{\"doctitle\":\"B\",\"doucumentImage\":\"/b.png\"},{\"doctitle\":\"C\",\"doucumentImage\":\"/c.png\"}]}";

    @Test
    public void shineTabShowsServedCountsAndGatesTheContractByType() {
        // queryColumn answers with success true and an empty data list.
        server.setDispatcher(TestSupport.routes("/APP/zxzc.json", LIST, "/APP/sbcs.json", LIST, "/APP/jscs.json", LIST,
                "/APP/ywtd.json", LIST, "/APP/EPC.json", LIST,
                "/wxPhotovoltaic/visitor/query/queryColumn", "{\"success\":true,\"data\":[]}"));
        login(3, "光伏张");
        MainActivity main = openTab(R.id.rb_shine);
        Fragment tab = shown(main);
        assertTrue(tab instanceof ShineServiceFragment);
        View page = tab.getView();
        // The EPC counter reads "EPC(2)" for a served list of three, the same one-fewer count the
        // case and solution lists show.
        TestSupport.waitFor(() -> "EPC(2)".equals(((TextView) page.findViewById(R.id.tv_epc)).getText().toString()));
        page.findViewById(R.id.ll_photovoltaic_contract).performClick();
        // userType 3 gets a no-permission dialog when it taps the contract tile, instead of a new
        // screen.
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您没有权限访问！"));
        page.findViewById(R.id.ll_village).performClick();
        assertEquals(VillageReportActivity.class.getName(), started(main));
        page.findViewById(R.id.cd_shine_service).performClick();
        assertEquals(SolutionActivity.class.getName(), started(main));
        android.view.ViewGroup ticker = page.findViewById(R.id.notice_view);
        // Waits for the ticker to hold two child views before tapping the first one, which opens
        // NewsActivity.
        TestSupport.waitFor(() -> ticker.getChildCount() == 2);
        ticker.getChildAt(0).performClick();
        assertEquals(NewsActivity.class.getName(), started(main));
    }

    @Test
    public void scanIconOpensTheScannerOnceThePermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the application before MainActivity is built, so the
        // scan tap can go straight to the scanner.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openTab(R.id.rb_shine);
        shown(main).getView().findViewById(R.id.iv_scan).performClick();
        assertEquals(DSCaptureActivity.class.getName(), started(main));
    }

    @Test
    public void mineTabShowsTheShineCentreWithTheTilesOfTheUsersType() {
        // userType 3 sees the wallet tile, and the info entry is labelled as company information.
        login(3, "光伏张");
        MainActivity main = openTab(R.id.rb_mine);
        Fragment tab = shown(main);
        assertTrue(tab instanceof MeFragment);
        View page = tab.getView();
        assertEquals("光伏张", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_me_my_wallet).getVisibility());
        assertEquals("公司信息", ((TextView) page.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void workerSeesNoWalletToDoOrEmployeesAndShopUserGetsTheShopCentre() {
        // userType 5 loses the wallet, to-do and employee entries, and the info entry is labelled
        // as personal information.
        login(5, "施工李");
        Fragment tab = shown(openTab(R.id.rb_mine));
        View page = tab.getView();
        assertTrue(tab instanceof MeFragment);
        assertEquals(View.GONE, page.findViewById(R.id.ll_me_my_wallet).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_my_to_do).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_employee_list).getVisibility());
        assertEquals("个人信息", ((TextView) page.findViewById(R.id.tv_info)).getText().toString());
        // After storing a userType 1 user, a new MainActivity is built, and its mine tab shows a
        // fragment other than MeFragment.
        login(1, "农户");
        assertFalse(shown(openTab(R.id.rb_mine)) instanceof MeFragment);
    }

    @Test
    public void companionAppIconOpensItsDownloadPageWhenNotInstalled() {
        login(4, "epc");
        MainActivity main = openTab(R.id.rb_mine);
        // The companion app is not installed in the test environment, so the tap falls back to
        // viewing its download page.
        shown(main).getView().findViewById(R.id.iv_start_app).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.pgyer.com/YOUR_APP_ID", next.getDataString());
    }

    @Test
    public void meLogoutClearsTheUser() {
        login(2, "pm");
        View page = shown(openTab(R.id.rb_mine)).getView();
        // Logout again needs the dialog's OK button before the user is cleared.
        page.findViewById(R.id.bt_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertFalse(UserStore.hasSavedUser());
        // The same page view is checked after logout, so the fragment resets the name to the
        // logged-out label in place.
        assertEquals("登录/注册", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
