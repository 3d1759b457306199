/*
 * Robolectric tests for the profile screen and for the three screens reached from the
 * account-security hub, each run against a MockWebServer with one canned reply per path. The
 * profile tests wait for the served user, pick an avatar through a faked picker result and check
 * what the nickname save sends. The hub tests open a screen by clicking its row, fill in the
 * fields, and check the validation toasts and the recorded request. Passwords and phone numbers
 * are compared with CipherUtils.encode applied twice, and the nickname with one application.
 */
package com.dorsalix.gel.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.mine.AccountSecurityActivity;
import com.dorsalix.gel.Activity.mine.ModifyLoginPasswordActivity;
import com.dorsalix.gel.Activity.mine.ModifyPayPswActivity;
import com.dorsalix.gel.Activity.mine.ModifyPhoneNumberActivity;
import com.dorsalix.gel.Activity.mine.UserCenterActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.CipherUtils;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J39 profile, J40 security hub, J41 login password, J42 phone, J43 pay password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSecurityTest {
    /**
     * Loads the user shown on the profile; its reply fixes the user id 7 and the current phone
     * used in later checks.
     */
    private static final String USER_INFO = "/wxApp/pub/userinfo";
    /**
     * The avatar upload endpoint, which must be called during a nickname save; its reply gives the
     * name of the stored image.
     */
    private static final String UPLOAD_HEAD = "/wxApp/pub/FileUpload/uploadhead";
    private static final String UPDATE_USER = "/wxApp/pub/updateUser";
    /**
     * The login-password and pay-password endpoints sit under a different base path from the user
     * endpoints.
     */
    private static final String CHANGE_LOGIN_PSW = "/wxPhotovoltaic/constructionSide/user/changePassword";
    private static final String PHONE_CODE = "/wxApp/pub/sendMessageByTelPhone";
    private static final String UPDATE_PHONE = "/wxApp/pub/updateTelphone";
    private static final String PAY_CODE = "/wxPhotovoltaic/constructionSide/user/sendChangePayPasswordCode";
    private static final String CHANGE_PAY_PSW = "/wxPhotovoltaic/constructionSide/user/changePayPassword";
    private static final String OK = "{\"code\":1,\"msg\":\"ok\"}";
    /**
     * User 7 with nickname Old and phone 13800000000. The profile waits for this nickname and
     * checks the login name, the password and pay-password changes must send id 7, and the phone
     * change sends this number as the old one.
     */
    private static final String USER = "{\"code\":1,\"data\":{\"userid\":7,\"username\":\"li\",\"usernickname\":\"Old\","
            + "\"userTruename\":\"Li Lei\",\"telephone\":\"13800000000\",\"userUseState\":4}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Every write endpoint answers success; tests that need a refusal replace the dispatcher.
        server.setDispatcher(TestSupport.routes(
                USER_INFO, USER,
                UPLOAD_HEAD, "{\"code\":1,\"data\":\"head.jpg\"}",
                UPDATE_USER, OK, CHANGE_LOGIN_PSW, OK, PHONE_CODE, OK, UPDATE_PHONE, OK, PAY_CODE, OK,
                CHANGE_PAY_PSW, OK));
        server.start();
        TestSupport.useServer(server);
        MineSupport.signIn(0);
    }

    @After
    public void tearDown() throws Exception {
        // Image loads still in flight must not reach the next test's views.
        com.bumptech.glide.Glide.tearDown();
        server.shutdown();
    }

    /**
     * Returns only once the served nickname is in the field, so checks that compare with the
     * current nickname see the server's value rather than an empty field.
     */
    private UserCenterActivity openProfile() {
        UserCenterActivity profile = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        EditText nickname = profile.findViewById(R.id.tv_nickname);
        TestSupport.waitFor(() -> "Old".equals(nickname.getText().toString()));
        return profile;
    }

    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Picks an avatar, types the nickname "New" and taps save until the image is ready. */
    private static void saveNewNicknameWithAnAvatar(UserCenterActivity profile) throws Exception {
        // Avatar tap -> action sheet -> picker; the picked image comes back as the picker result.
        TestSupport.tap(profile.findViewById(R.id.img_head));
        // The action sheet opened by the avatar tap; clicking its picture option starts the picker
        // for a result.
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet.getWindow().getDecorView(), "拍照或选择图片");
        // The intent the screen started for a result. Passing this same intent to receiveResult
        // delivers the result with the matching request code.
        Intent pick = Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        // A 4 by 4 PNG written to the cache directory serves as the picked image and is returned
        // as a file Uri.
        File png = new File(profile.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((EditText) profile.findViewById(R.id.tv_nickname)).setText("New");
        // The picked image is compressed off the main thread (the first decode under Robolectric
        // can take seconds); until then saving asks for an image.
        View save = profile.findViewById(R.id.btn_login_out);
        // Taps save on every poll until the toast is no longer the one asking for an image, so the
        // loop ends on the first tap made after compression finishes. The longer limit covers the
        // slow first decode.
        TestSupport.waitFor(() -> {
            TestSupport.tap(save);
            return !"请选择一张图片进行更换".equals(ShadowToast.getTextOfLatestToast());
        }, 20000);
    }

    /**
     * The save finishes the screen only after the upload and the update have gone out. The upload
     * request is awaited without checking its body, and the update must carry id 7 and the
     * nickname encoded once.
     */
    @Test
    public void profileShowsTheUserAndSavesANewNicknameWithAPickedAvatar() throws Exception {
        UserCenterActivity profile = openProfile();
        assertEquals("li", ((TextView) profile.findViewById(R.id.tv_myloginname)).getText().toString());
        saveNewNicknameWithAnAvatar(profile);
        TestSupport.waitFor(profile::isFinishing, 20000);
        TestSupport.request(server, UPLOAD_HEAD);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, UPDATE_USER));
        assertEquals("7", sent.get("userId"));
        assertEquals(CipherUtils.encode("New"), sent.get("usernickname"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Serves a refusal for the profile update; the message from the reply must appear as the toast
     * and the screen must stay open.
     */
    @Test
    public void nicknameRefusedByTheServerIsNotStored() throws Exception {
        server.setDispatcher(TestSupport.routes(USER_INFO, USER,
                UPLOAD_HEAD, "{\"code\":1,\"data\":\"head.jpg\"}", UPDATE_USER, "{\"code\":0,\"msg\":\"昵称不可用\"}"));
        UserCenterActivity profile = openProfile();
        saveNewNicknameWithAnAvatar(profile);
        TestSupport.waitFor(() -> "昵称不可用".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(profile.isFinishing());
    }

    /**
     * Opening the profile fills the nickname with Old, so tapping save at once is refused as
     * unchanged. After the field is cleared it is refused as empty, and the screen stays open.
     */
    @Test
    public void profileRefusesAnEmptyOrUnchangedNickname() {
        UserCenterActivity profile = openProfile();
        TestSupport.tap(profile.findViewById(R.id.btn_login_out));
        assertEquals("更换昵称不可与当前一致", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.tv_nickname)).setText("");
        TestSupport.tap(profile.findViewById(R.id.btn_login_out));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    /**
     * Builds the hub, clicks the row with the given id and returns the activity that click
     * started, typed by the caller's assignment.
     */
    private <T extends Activity> T fromHub(int row) {
        AccountSecurityActivity hub = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        hub.findViewById(row).performClick();
        return TestSupport.followStarted(hub);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Matching 9-character passwords are sent double-encoded together with id 7. On success the
     * saved user is cleared and the login screen is started.
     */
    @Test
    public void loginPasswordChangeSendsTheFieldsAndSignsOut() {
        ModifyLoginPasswordActivity screen = fromHub(R.id.rl_modify_login_password);
        type(screen, R.id.edit_old_psw, "oldpass12");
        type(screen, R.id.edit_new_psw, "newpass12");
        type(screen, R.id.edit_confirm_psw, "newpass12");
        TestSupport.tap(screen.findViewById(R.id.btn_confirm));
        TestSupport.waitFor(screen::isFinishing);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, CHANGE_LOGIN_PSW));
        assertEquals(CipherUtils.encode(CipherUtils.encode("oldpass12")), sent.get("oldPass"));
        assertEquals(CipherUtils.encode(CipherUtils.encode("newpass12")), sent.get("newPassTwo"));
        assertEquals("7", sent.get("userId"));
        assertFalse(UserStore.hasSavedUser());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The 5-character password is refused by the length rule before the match check, even though
     * both fields agree. Then two valid but different passwords reach the match check.
     */
    @Test
    public void loginPasswordChecksLengthThenMatch() {
        ModifyLoginPasswordActivity screen = fromHub(R.id.rl_modify_login_password);
        type(screen, R.id.edit_old_psw, "oldpass12");
        type(screen, R.id.edit_new_psw, "short");
        type(screen, R.id.edit_confirm_psw, "short");
        TestSupport.tap(screen.findViewById(R.id.btn_confirm));
        assertEquals("请输入符合要求的新密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_new_psw, "newpass12");
        type(screen, R.id.edit_confirm_psw, "newpass13");
        TestSupport.tap(screen.findViewById(R.id.btn_confirm));
        assertEquals("两次新密码输入不一致！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Requesting a code sends the new phone as typed, and committing without a code is refused.
     * With a code, the change sends the code as typed and both the served old phone and the new
     * one double-encoded.
     */
    @Test
    public void phoneChangeSendsTheCodeRequestThenTheChange() {
        ModifyPhoneNumberActivity screen = fromHub(R.id.rl_modify_phone);
        type(screen, R.id.et_new_phone, "13900000000");
        TestSupport.tap(screen.findViewById(R.id.tv_btn_get_code));
        Map<String, String> code = MineSupport.form(TestSupport.request(server, PHONE_CODE));
        assertEquals("13900000000", code.get("telephone"));

        TestSupport.tap(screen.findViewById(R.id.btn_commit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_code, "1234");
        TestSupport.tap(screen.findViewById(R.id.btn_commit));
        TestSupport.waitFor(screen::isFinishing);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, UPDATE_PHONE));
        assertEquals("1234", sent.get("code"));
        assertEquals(CipherUtils.encode(CipherUtils.encode("13800000000")), sent.get("telephone"));
        assertEquals(CipherUtils.encode(CipherUtils.encode("13900000000")), sent.get("telephoneOne"));
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The countdown button refuses to request a code until both new-password fields are filled.
     * After that the code request is awaited, and committing sends the code, the double-encoded
     * password and id 7.
     */
    @Test
    public void payPasswordNeedsBothPasswordsBeforeTheCodeAndSendsTheChange() {
        ModifyPayPswActivity screen = fromHub(R.id.rl_modify_pay_password);
        TestSupport.tap(screen.findViewById(R.id.cv_countdown));
        assertEquals("请输先输入新密码与确认新密码", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_new_password, "123456");
        type(screen, R.id.et_password_confirm, "123456");
        TestSupport.tap(screen.findViewById(R.id.cv_countdown));
        TestSupport.request(server, PAY_CODE);
        type(screen, R.id.edit_code, "5678");
        TestSupport.tap(screen.findViewById(R.id.btn_commit));
        TestSupport.waitFor(screen::isFinishing);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, CHANGE_PAY_PSW));
        assertEquals("5678", sent.get("code"));
        assertEquals(CipherUtils.encode(CipherUtils.encode("123456")), sent.get("payPassword"));
        assertEquals("7", sent.get("id"));
    }

    /**
     * Different passwords are refused at commit even with a code entered, and the screen stays
     * open.
     */
    @Test
    public void payPasswordRefusesMismatchedPasswords() {
        ModifyPayPswActivity screen = fromHub(R.id.rl_modify_pay_password);
        type(screen, R.id.edit_code, "5678");
        type(screen, R.id.et_new_password, "123456");
        type(screen, R.id.et_password_confirm, "654321");
        TestSupport.tap(screen.findViewById(R.id.btn_commit));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
