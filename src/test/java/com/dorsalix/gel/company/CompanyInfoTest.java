/*
 * Drives the company-information and personal-information screens under Robolectric against a
 * local MockWebServer. Each test checks what a screen shows from a served user record and what
 * form body it posts on save. Each test signs in with a user type through TestSupport, installs a
 * path-to-response dispatcher, builds the activity, then polls until a field fills, because the
 * record arrives asynchronously. Saves always take the same route: tap the commit view, drain the
 * main looper so the confirm dialog exists, tap its OK view, then read the recorded request by
 * path.
 */
package com.dorsalix.gel.company;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.shine.CompanyUserInformationActivity;
import com.dorsalix.gel.Activity.shine.ShineUserInfoActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Company information (公司信息, admins of types 3/4) and personal information (个人信息, the other types). */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {
    /**
     * Routes the dispatcher answers. GET serves the record, and the two edit paths are where saves
     * land. The funder and EPC tests show that the company type alone decides which edit path is
     * used.
     */
    private static final String GET = "/wxPhotovoltaic/constructionSide/user/get";
    private static final String USER_EDIT = "/wxPhotovoltaic/constructionSide/user/edit";
    private static final String FUNDER_EDIT = "/wxPhotovoltaic/constructionSide/funder/edit";
    /**
     * Created fresh in setUp and shut down in tearDown, so recorded requests never carry over
     * between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Points the app's requests at this server, so it must run before any activity is built in
        // a test.
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a successful get response with every company field filled, so a screen that binds all
     * fields and posts them back echoes known values. Only companyType and companyName vary; for
     * example, company(20, "Sun EPC") drives the EPC path. The name is spliced in raw, so it must
     * not contain a double quote.
     */
    private static String company(int companyType, String companyName) {
        return "{\"code\":1,\"data\":{\"id\":5,\"companyType\":" + companyType + ",\"roleType\":10,\"userType\":0,"
                + "\"companyName\":\"" + companyName + "\",\"companyIdentifier\":\"91330100X\",\"contactPhone\":\"0571-8888\","
                + "\"areaIds\":\"1_2_3\",\"areaNames\":\"浙江杭州西湖\",\"companyAddress\":\"1 Lake Rd\",\"businessScope\":\"PV\","
                + "\"businessTime\":\"2030-01-01\",\"businessImage\":\"/f/licence.png\",\"accountBank\":\"ICBC\","
                + "\"bankNumber\":\"6222\",\"principalName\":\"Zhang\",\"idCardNumber\":\"330102199001011234\","
                + "\"identityImgZ\":\"/f/z.png\",\"identityImgF\":\"/f/f.png\",\"principalPhone\":\"13800000001\"}}";
    }

    /**
     * Reads an EditText's current text. It throws ClassCastException if the id belongs to another
     * view type, and NullPointerException if the id is not in the layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the company screen directly, with get and both edit paths answered by success. It
     * returns only after the record has been bound.
     */
    private CompanyUserInformationActivity openCompanyInfo(String record) {
        server.setDispatcher(TestSupport.routes(GET, record, USER_EDIT, "{\"code\":1}", FUNDER_EDIT, "{\"code\":1}"));
        CompanyUserInformationActivity info = Robolectric.buildActivity(CompanyUserInformationActivity.class).setup().get();
        // The principal phone field is empty until the served record is bound, so asserting before
        // it fills would see blank fields.
        TestSupport.waitFor(() -> text(info, R.id.et_principal_phone).length() > 0);
        return info;
    }

    /** Opens the personal centre tab of MainActivity and taps the given row. */
    static <T extends android.app.Activity> T fromMineTab(int rowId) {
        // Package-private and static so ProjectTest reuses it. T is inferred from the caller's
        // assignment, so a wrong target type fails with ClassCastException at the call site. The
        // returned activity is the one the row click started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // Runs queued main-thread work so the tab switch has shown the mine page before its row is
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(rowId).performClick();
        return TestSupport.followStarted(main);
    }

    @Test
    public void companyInformationShowsTheRecordAndRefreshesTheStoredUser() {
        // Signs in as type 4, yet the record below has companyType 10, so the later type assertion
        // proves the stored type is recomputed from the server and not kept from sign-in.
        TestSupport.signIn(4);
        server.setDispatcher(TestSupport.routes(GET, company(10, "Sun Fund")));
        CompanyUserInformationActivity info = fromMineTab(R.id.rl_me_personal_information);
        TestSupport.waitFor(() -> text(info, R.id.et_principal_phone).length() > 0);
        // The lookup posts id=5 as a form field, the signed-in user's id.
        assertTrue(TestSupport.request(server, GET).getBody().readUtf8().contains("id=5"));
        // companyType 10 is rendered with the funder label; companyType 20 gets the EPC label in
        // the next test.
        assertEquals("资金方", text(info, R.id.et_settlement_form));
        assertEquals("Sun Fund", text(info, R.id.et_company_name));
        assertEquals("浙江杭州西湖", text(info, R.id.et_residence));
        // funder company + admin role = type 3
        assertEquals(3, UserStore.getUserType2());
        // The stored user is replaced by the served record, so the name read back is the server's.
        assertEquals("Sun Fund", UserStore.loadUserData().getConstructionSideUser().getCompanyName());
    }

    @Test
    public void funderSavesAfterConfirmingAndIsSignedOut() {
        TestSupport.signIn(3);
        CompanyUserInformationActivity info = openCompanyInfo(company(10, "Sun Fund"));
        ((EditText) info.findViewById(R.id.et_company_name)).setText("Sun Fund 2");
        // Commit only opens a confirm dialog; nothing is posted until OK is tapped. Idling the
        // looper is what makes the dialog available to getLatestDialog.
        info.findViewById(R.id.bt_commit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();

        // A successful funder save finishes the screen and signs the user out. The checks below
        // expect the sign-out toast, an empty user store and the login screen started next.
        TestSupport.waitFor(info::isFinishing);
        String body = TestSupport.request(server, FUNDER_EDIT).getBody().readUtf8();
        // Accepts both %20 and + because either is a valid form encoding of a space.
        assertTrue(body, body.contains("companyName=Sun%20Fund%202") || body.contains("companyName=Sun+Fund+2"));
        // Fields the test did not touch are posted as loaded: companyType 10 and areaIds from the
        // record, alongside status=30.
        assertTrue(body, body.contains("companyType=10") && body.contains("status=30") && body.contains("areaIds=1_2_3"));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserStore.hasSavedUser());
        Intent next = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void epcCompanySavesThroughTheUserEdit() {
        TestSupport.signIn(4);
        // companyType 20 sends the save to USER_EDIT instead of FUNDER_EDIT. The dispatcher
        // answers both, so only the recorded path tells the routes apart.
        CompanyUserInformationActivity info = openCompanyInfo(company(20, "Sun EPC"));
        assertEquals("EPC方", text(info, R.id.et_settlement_form));
        info.findViewById(R.id.bt_commit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        String body = TestSupport.request(server, USER_EDIT).getBody().readUtf8();
        assertTrue(body, body.contains("companyType=20"));
        // Waiting for the screen to finish keeps the test alive until the save's response has been
        // handled.
        TestSupport.waitFor(info::isFinishing);
    }

    @Test
    public void emptyCompanyNameIsRefusedWithoutAsking() {
        TestSupport.signIn(4);
        CompanyUserInformationActivity info = openCompanyInfo(company(20, "Sun EPC"));
        ((EditText) info.findViewById(R.id.et_company_name)).setText("");
        info.findViewById(R.id.bt_commit).performClick();
        // The empty-name check runs before the confirm dialog, so the toast appears and no dialog
        // is opened.
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
        // instanceof is false for null as well, so this holds whether no dialog exists or the
        // latest one is of another kind.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void newIdCardPhotoIsUploadedAndSaved() throws Exception {
        TestSupport.signIn(3);
        // Synchronized because the dispatcher adds paths from the server's threads while the test
        // thread polls the set.
        java.util.Set<String> seen = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
        okhttp3.mockwebserver.Dispatcher routes = TestSupport.routes(GET, company(10, "Sun Fund"), FUNDER_EDIT, "{\"code\":1}",
                "/wxPhotovoltaic/visitor/file/upload", "{\"code\":1,\"data\":[{\"fileUrl\":\"/up/z2.png\"}]}");
        // Wraps the routes to record every requested path, including the image fetch of the
        // uploaded file, which is how the test learns the new photo was shown.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) throws InterruptedException {
                seen.add(request.getPath());
                return routes.dispatch(request);
            }
        });
        CompanyUserInformationActivity info = Robolectric.buildActivity(CompanyUserInformationActivity.class).setup().get();
        TestSupport.waitFor(() -> text(info, R.id.et_principal_phone).length() > 0);

        info.findViewById(R.id.iv_id_card_front_photo).performClick();
        ShadowLooper.idleMainLooper();
        // The option has no id used here, so it is found by its visible text anywhere under the
        // dialog's decor view.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照或选择图片");
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(info);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker is started for a result with request code 188, and the result below is
        // delivered against that same intent.
        assertEquals(188, pick.requestCode);
        // Writes a real 8 by 8 PNG into the cache dir so the screen has a readable file to upload.
        java.io.File file = new java.io.File(info.getCacheDir(), "z2.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker with RESULT_OK and the file's URI, which starts the upload to the
        // visitor upload path.
        shadow.receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // the new photo is shown once the upload answered
        TestSupport.waitFor(() -> seen.contains("/up/z2.png"));

        // This save runs only after the uploaded URL has been fetched, so the form already holds
        // the new front image.
        info.findViewById(R.id.bt_commit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        String body = TestSupport.request(server, FUNDER_EDIT).getBody().readUtf8();
        // Only the front ID image changes, to the uploaded URL; the back image keeps its served
        // value. Both are URL-encoded in the body, with / as %2F.
        assertTrue(body, body.contains("identityImgZ=%2Fup%2Fz2.png") && body.contains("identityImgF=%2Ff%2Ff.png"));
        TestSupport.waitFor(info::isFinishing);
    }

    /**
     * Depth-first walk that clicks every TextView whose text matches. A match returns without
     * descending, but the loop still visits its siblings, so duplicate labels are all clicked. No
     * match does nothing, so a renamed label fails a later assertion rather than here.
     */
    private static void clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void personalInformationShowsAndSaves() {
        // Type 2 uses the personal screen. Its record carries userName, mobile and companyName
        // instead of the company fields.
        TestSupport.signIn(2);
        server.setDispatcher(TestSupport.routes(GET, "{\"code\":1,\"data\":{\"id\":5,\"companyType\":20,\"roleType\":20,"
                + "\"userName\":\"wang\",\"mobile\":\"13800000000\",\"companyName\":\"Sun EPC\"}}", USER_EDIT, "{\"code\":1}"));
        ShineUserInfoActivity info = Robolectric.buildActivity(ShineUserInfoActivity.class).setup().get();
        // Polls on the company name because the screen fills from the asynchronous get.
        TestSupport.waitFor(() -> "Sun EPC".equals(text(info, R.id.et_company_name)));
        assertEquals("wang", text(info, R.id.et_user_name));

        ((EditText) info.findViewById(R.id.et_mobile)).setText("13900000000");
        info.findViewById(R.id.btn_modify_information).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        String body = TestSupport.request(server, USER_EDIT).getBody().readUtf8();
        // The save posts the record's id together with the edited mobile.
        assertTrue(body, body.contains("id=5") && body.contains("mobile=13900000000"));
        // The success toast follows the edit response, so it is polled rather than asserted at
        // once.
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewingTheLargeHeadImageWithoutOneOpensNothing() {
        TestSupport.signIn(2);
        server.setDispatcher(TestSupport.routes(GET, "{\"code\":1,\"data\":{\"id\":5,\"companyType\":20,\"roleType\":20,"
                + "\"userName\":\"wang\",\"companyName\":\"Sun EPC\"}}"));
        ShineUserInfoActivity info = Robolectric.buildActivity(ShineUserInfoActivity.class).setup().get();
        TestSupport.waitFor(() -> "Sun EPC".equals(text(info, R.id.et_company_name)));
        // Granting storage permission first makes the assertion exercise the missing head image
        // rather than a missing permission.
        Shadows.shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        info.findViewById(R.id.iv_user_head).performClick();
        ShadowLooper.idleMainLooper();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看大图");
        ShadowLooper.idleMainLooper();
        // With no image to show, no activity is started and the screen stays open.
        assertNull(Shadows.shadowOf(info).getNextStartedActivity());
        assertFalse(info.isFinishing());
    }

    @Test
    public void farmerSeesReadOnlyInformationFromTheToken() {
        // Type 1 is loaded through findUserByToken rather than user/get, and the dispatcher
        // answers only that path.
        TestSupport.signIn(1);
        server.setDispatcher(TestSupport.routes("/wxPhotovoltaic/visitor/findUserByToken", "{\"code\":1,\"data\":{\"token\":\"tk\","
                + "\"parentUserInfo\":{\"userid\":7,\"parentId\":7,\"telephone\":\"13700000000\",\"username\":\"Li\",\"usernickname\":\"li\"}}}"));
        ShineUserInfoActivity info = Robolectric.buildActivity(ShineUserInfoActivity.class).setup().get();
        TestSupport.waitFor(() -> "13700000000".equals(text(info, R.id.et_mobile)));
        // This user's information is read-only: the modify button is gone and the mobile field is
        // disabled.
        assertEquals(View.GONE, info.findViewById(R.id.btn_modify_information).getVisibility());
        assertFalse(info.findViewById(R.id.et_mobile).isEnabled());
        // The stored type stays 1 after loading, unlike the company test where the server's record
        // changed it.
        assertEquals(1, UserStore.getUserType2());
    }
}
