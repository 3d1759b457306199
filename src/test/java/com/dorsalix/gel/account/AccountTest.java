/*
 * Robolectric tests for sign-in and account screens, each run against a fresh MockWebServer.
 * companyLogin routes the captcha and login endpoints and opens the login screen. It taps the
 * given account-type buttons in order, fills account, password and captcha, ticks the agreement
 * and submits. Tests then check the sent form, what UserStore holds and which screen opened next.
 * The remaining tests drive registration, password reset, the expired-account notice and the
 * agreement pages, and assert on toasts, dialogs and recorded bodies.
 */
package com.dorsalix.gel.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.Activity_Agreement;
import com.dorsalix.gel.Activity.ForgetPasswordActivity;
import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.RegisterActivity;
import com.dorsalix.gel.Activity.shine.CompanyAccountRegistrationActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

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

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J02–J06: company login, registration, forgotten password, agreements. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The login screen fetches a captcha image, so every test that opens it routes this path.
     */
    private static final String CAPTCHA = "/wxPhotovoltaic/visitor/admin/changeImage";
    /**
     * The endpoint the company login form is posted to.
     */
    private static final String COMPANY_LOGIN = "/wxPhotovoltaic/visitor/constructionSide/changePassword";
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

    /**
     * status is placed in the served user record and decides the outcome: 60 signs in and 50
     * offers registration. The method returns right after submitting, without waiting for the
     * answer.
     */
    private LoginActivity companyLogin(int status, int... accountTypesTapped) {
        // The served user has company type 20, role type 30 and the given status, and the token tk
        // is what later travels to registration.
        server.setDispatcher(TestSupport.routes(CAPTCHA, "{\"code\":1,\"data\":\"/c.png\"}",
                COMPANY_LOGIN, "{\"code\":1,\"data\":{\"token\":\"tk\",\"constructionSide\":null,\"constructionSideUser\":"
                        + "{\"id\":5,\"actualName\":\"Wang\",\"companyType\":20,\"roleType\":30,\"status\":" + status + "}}}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Taps are made in the order given, so a test can switch account type before the form is
        // filled.
        for (int id : accountTypesTapped) {
            login.findViewById(id).performClick();
        }
        ((EditText) login.findViewById(R.id.edit_account)).setText("wang");
        ((EditText) login.findViewById(R.id.edit_password)).setText("pw123456");
        ((EditText) login.findViewById(R.id.edit_code)).setText("1234");
        login.findViewById(R.id.cb_agree).performClick();
        login.findViewById(R.id.btn_login_commit).performClick();
        return login;
    }

    @Test
    public void companyLoginWithStatus60StoresTheEpcUser() {
        LoginActivity login = companyLogin(60);
        // Success finishes the login screen. The sent body carries the account as userName and the
        // captcha as photoCode.
        TestSupport.waitFor(login::isFinishing);
        String body = TestSupport.request(server, COMPANY_LOGIN).getBody().readUtf8();
        assertTrue(body, body.contains("userName=wang") && body.contains("photoCode=1234"));
        // company 20 with role 30 is the EPC implementer, user type 5
        assertEquals(5, UserStore.loadUserData().getConstructionSideUser().getUserType());
    }

    @Test
    public void workersLoginAfterFirstChoosingPersonalUsesTheCompanyLogin() {
        // Choosing personal first and then company workers still ends on the company login
        // endpoint with the typed account and password.
        LoginActivity login = companyLogin(60, R.id.rb_personal, R.id.rb_company_workers);
        TestSupport.waitFor(login::isFinishing);
        String body = TestSupport.request(server, COMPANY_LOGIN).getBody().readUtf8();
        assertTrue(body, body.contains("userName=wang") && body.contains("password=pw123456"));
    }

    @Test
    public void companyLoginWithStatus50OffersRegistration() {
        LoginActivity login = companyLogin(50);
        // Status 50 brings up a ConfirmDialog. Accepting it opens company registration with the
        // login token, while the login screen stays open and no user is stored.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(CompanyAccountRegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tk", next.getStringExtra("arg_token"));
        assertFalse(login.isFinishing());
        assertFalse(UserStore.hasSavedUser());
    }

    @Test
    public void workersRegisterLinkOpensRegistrationWhichSendsTheForm() throws InterruptedException {
        server.setDispatcher(TestSupport.routes(CAPTCHA, "{\"code\":1,\"data\":\"/c.png\"}",
                "/wxPhotovoltaic/visitor/constructionSide/add", "{\"code\":1,\"msg\":\"ok\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rb_company_workers).performClick();
        login.findViewById(R.id.tv_register).performClick();
        // followStarted returns the screen that the register link started.
        RegisterActivity register = TestSupport.followStarted(login);

        ((EditText) register.findViewById(R.id.et_name)).setText("Zhao");
        ((EditText) register.findViewById(R.id.edit_phone)).setText("13912345678");
        ((EditText) register.findViewById(R.id.et_new_password)).setText("abc12345");
        ((EditText) register.findViewById(R.id.et_password_confirm)).setText("abc12345");
        ((EditText) register.findViewById(R.id.edit_code)).setText("8888");
        ((EditText) register.findViewById(R.id.et_role_type)).setText("项目经理");
        Thread.sleep(600); // the register link's tap was just now: the double-tap guard drops taps within 500 ms
        register.findViewById(R.id.btn_commit).performClick();

        TestSupport.waitFor(register::isFinishing);
        String body = TestSupport.request(server, "/wxPhotovoltaic/visitor/constructionSide/add").getBody().readUtf8();
        // The typed role 项目经理 is sent as roleType=20, and the SMS code is sent as iPhoneCode.
        assertTrue(body, body.contains("mobile=13912345678") && body.contains("iPhoneCode=8888") && body.contains("roleType=20"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationRefusesAnAllDigitPassword() {
        // No routes are set here, so the form has to be rejected locally.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_name)).setText("Zhao");
        ((EditText) register.findViewById(R.id.edit_phone)).setText("13912345678");
        ((EditText) register.findViewById(R.id.et_new_password)).setText("12345678");
        register.findViewById(R.id.btn_commit).performClick();
        assertEquals("密码不能为纯数字或纯字母组合！", ShadowToast.getTextOfLatestToast());
        // Zero recorded requests shows the check ran before anything was sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void forgottenPasswordSendsCodeThenResets() {
        server.setDispatcher(TestSupport.routes(CAPTCHA, "{\"code\":1,\"data\":\"/c.png\"}",
                "/wxApp/visitor/newSendMessageByForgetPass", "{\"code\":1,\"msg\":\"已发送\"}",
                "/wxApp/visitor/updatePass", "{\"code\":1,\"msg\":\"修改成功\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPasswordActivity forget = TestSupport.followStarted(login);

        ((EditText) forget.findViewById(R.id.edit_phone)).setText("13912345678");
        forget.findViewById(R.id.tv_send_code).performClick();
        RecordedRequest code = TestSupport.request(server, "/wxApp/visitor/newSendMessageByForgetPass");
        // The code request body holds nothing but the phone number.
        assertEquals("telephone=13912345678", code.getBody().readUtf8());

        ((EditText) forget.findViewById(R.id.edit_code)).setText("5678");
        ((EditText) forget.findViewById(R.id.et_new_password)).setText("newpass123");
        ((EditText) forget.findViewById(R.id.et_password_confirm)).setText("newpass12");
        forget.findViewById(R.id.btn_commit).performClick();
        // A mismatched confirmation is refused with a toast, and the form stays open to be
        // corrected.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.et_password_confirm)).setText("newpass123");
        forget.findViewById(R.id.btn_commit).performClick();
        TestSupport.waitFor(forget::isFinishing);
        String body = TestSupport.request(server, "/wxApp/visitor/updatePass").getBody().readUtf8();
        // The reset body carries the code, but the new password must not appear in it as typed.
        assertTrue(body, body.contains("code=5678") && !body.contains("newpass123"));
    }

    @Test
    public void forgottenPasswordSendsTheCodeToA191Number() {
        // A number starting with 191 must pass the phone check and be sent unchanged.
        server.setDispatcher(TestSupport.routes("/wxApp/visitor/newSendMessageByForgetPass", "{\"code\":1,\"msg\":\"已发送\"}"));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.edit_phone)).setText("19112345678");
        forget.findViewById(R.id.tv_send_code).performClick();
        RecordedRequest code = TestSupport.request(server, "/wxApp/visitor/newSendMessageByForgetPass");
        assertEquals("telephone=19112345678", code.getBody().readUtf8());
        TestSupport.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnusableAccountIsSignedOutWithTheExpiredNotice() {
        // userUseState 2 in the userinfo answer makes MainActivity sign the stored user out and
        // show the expired notice.
        TestSupport.signIn(2);
        server.setDispatcher(TestSupport.routes("/wxApp/pub/userinfo",
                "{\"code\":1,\"data\":{\"userid\":5,\"username\":\"wang\",\"userUseState\":2}}"));
        // Building MainActivity with a stored user is what sends the userinfo request.
        Robolectric.buildActivity(com.dorsalix.gel.Activity.MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("用户信息已过期，请重新登录！", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_confirm_message)).getText().toString());
        assertFalse(UserStore.hasSavedUser());
    }

    @Test
    public void eachAgreementOpensFromLogin() throws InterruptedException {
        server.setDispatcher(TestSupport.routes(CAPTCHA, "{\"code\":1,\"data\":\"/c.png\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_privacy_policy).performClick();
        Activity_Agreement privacy = TestSupport.followStarted(login);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_main_title)).getText().toString());
        RecyclerView list = privacy.findViewById(R.id.recycler_view);
        // Idling lets the agreement list fill before its items are counted.
        ShadowLooper.idleMainLooper();
        // The privacy policy page lists four items.
        assertEquals(4, list.getAdapter().getItemCount());

        Thread.sleep(600); // the login screen drops a second tap within 500 ms
        // The second link opens the user agreement in another Activity_Agreement.
        login.findViewById(R.id.tv_forget_agree).performClick();
        Activity_Agreement terms = TestSupport.followStarted(login);
        assertEquals("用户协议", ((TextView) terms.findViewById(R.id.tv_main_title)).getText().toString());
    }
}
