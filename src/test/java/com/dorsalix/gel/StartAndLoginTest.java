/*
 * Drives the splash, the first-run guide and the login screen against a MockWebServer started
 * fresh for each test. setUp also resets the app's static state through TestSupport.useServer, so
 * taps, screens, events and in-flight requests of one test do not leak into the next. The login
 * tests route the captcha and personal-login paths to fixed JSON, fill the form and tap commit.
 * They then check what was sent, what UserStore kept and whether the screen closed.
 */
package com.dorsalix.gel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.SplashActivity;
import com.dorsalix.gel.Tools.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J01 (splash and guide) and J02 (login). */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastButtonOpensMain() {
        // Robolectric starts each test with empty preferences, so this is a first run and the
        // splash is expected to show a three-page guide.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        View button = null;
        // Neighbouring pages are children too; only the last page's button is visible, and the
        // loop keeps that one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.tiyan_btn);
            if (candidate.getVisibility() == View.VISIBLE) {
                button = candidate;
            }
        }
        assertNotNull(button);
        button.performClick();
        assertTrue(TestSupport.followStarted(splash) instanceof MainActivity);
        // Besides starting MainActivity, the splash must be finishing after the tap.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensMainAfterTheDelay() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored before the splash is built and
        // reads it.
        context.getSharedPreferences("is_first_in_app", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first_in_app", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup nothing has been started yet, which shows that the switch to the main
        // screen is delayed.
        Intent none = Shadows.shadowOf(splash).peekNextStartedActivity();
        assertEquals(null, none);
        // Advancing the looper clock by 2000 ms must run the delayed start, so the delay may be at
        // most two seconds.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static final String CAPTCHA = "/wxPhotovoltaic/visitor/admin/changeImage";
    private static final String PERSONAL_LOGIN = "/wxPhotovoltaic/visitor/login";

    private LoginActivity openLogin(String loginAnswer) {
        // Answers the captcha the screen asks for on opening with an image path and the login path
        // with the given body; every other path gets 404.
        server.setDispatcher(TestSupport.routes(CAPTCHA, "{\"code\":1,\"data\":\"/captcha.png\"}",
                PERSONAL_LOGIN, loginAnswer));
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void fill(Activity activity, String account, String password, String code) {
        ((EditText) activity.findViewById(R.id.edit_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        ((EditText) activity.findViewById(R.id.edit_code)).setText(code);
        // The checkbox is clicked, not set, so its listener runs; calling fill twice on one screen
        // would untick it again.
        activity.findViewById(R.id.cb_agree).performClick();
    }

    @Test
    public void personalLoginWithTheServersYesStoresTheUserAndCloses() throws Exception {
        LoginActivity login = openLogin("{\"code\":1,\"msg\":\"ok\",\"data\":{\"token\":\"tk-1\","
                + "\"parentUserInfo\":{\"userid\":7,\"username\":\"Li\",\"telephone\":\"13800000000\"}}}");
        // Waiting for the captcha request makes sure the startup call has reached the server
        // before the form is submitted.
        TestSupport.request(server, CAPTCHA);

        // rb_personal selects the personal login, which posts to PERSONAL_LOGIN.
        login.findViewById(R.id.rb_personal).performClick();
        fill(login, "13800000000", "secret123", "abcd");
        login.findViewById(R.id.btn_login_commit).performClick();

        // Finishing is the sign of success; waitFor keeps idling the looper so the HTTP callback
        // can run.
        TestSupport.waitFor(login::isFinishing);
        RecordedRequest request = TestSupport.request(server, PERSONAL_LOGIN);
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("abcd"));
        // The typed code is sent as it is, while the typed password must not appear in the body.
        assertFalse("the password is not sent as typed", body.contains("secret123"));
        assertTrue(UserStore.hasSavedUser());
        assertEquals("Li", UserStore.loadUserData().getConstructionSideUser().getActualName());
        // The answer carries only parentUserInfo, yet the stored construction-side user must have
        // the username as its actual name and user type 1.
        assertEquals(1, UserStore.loadUserData().getConstructionSideUser().getUserType());
    }

    @Test
    public void emptyPasswordShowsItsToast() throws Exception {
        LoginActivity login = openLogin("{\"code\":1}");
        TestSupport.request(server, CAPTCHA);
        fill(login, "13800000000", "", "abcd");
        login.findViewById(R.id.btn_login_commit).performClick();
        // The empty password is caught on tap: the latest toast is the password prompt and the
        // screen stays open.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
