/*
 * Tests the employee screens: list, add, details with edit and deactivate, and password reset.
 * They run under Robolectric against a MockWebServer, with a default sign-in as type 2. The target
 * employee reaches the details and reset screens through intent extras (employee_id, epc_id) and
 * is loaded with the user get route. Edits, status changes and resets post only after a confirm
 * dialog's OK is tapped. The add-screen tests stop at local validation and check the toast and
 * that the server saw no request.
 */
package com.dorsalix.gel.company;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.EmployeeDetailsActivity;
import com.dorsalix.gel.Activity.shine.EmployeeListActivity;
import com.dorsalix.gel.Activity.shine.EpcAccountPasswordActivity;
import com.dorsalix.gel.Activity.shine.NewEmployeeActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Employees of a company (issue "Shine company"): list, add, edit, enable/disable, password reset. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeTest {
    /**
     * The page route lists employees and the get route loads one; both are answered per test by
     * the dispatcher.
     */
    private static final String PAGE = "/wxPhotovoltaic/constructionSide/user/page";
    private static final String GET = "/wxPhotovoltaic/constructionSide/user/get";
    /**
     * One employee record reused by the details tests. Edits echo its values back, so its id 41
     * and its extend1 certificate path show up in the posted bodies.
     */
    private static final String EMPLOYEE = "{\"code\":1,\"data\":{\"id\":41,\"userName\":\"li\",\"actualName\":\"Li\","
            + "\"mobile\":\"13911112222\",\"roleType\":20,\"status\":60,\"extend1\":\"/files/cert.png\",\"extend2\":\"0571-1\","
            + "\"idCardNumber\":\"330102199001011234\"}}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
        // Default sign-in for every test. Tests that need another type call signIn again, and the
        // later call is the one in effect.
        TestSupport.signIn(2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listShowsServedEmployeesAndOpensOne() {
        // Two rows with different roleType and status, so the adapter count of 2 proves both were
        // bound.
        server.setDispatcher(TestSupport.routes(PAGE, "{\"code\":1,\"data\":{\"data\":["
                + "{\"id\":41,\"userName\":\"li\",\"actualName\":\"Li\",\"mobile\":\"13911112222\",\"roleType\":20,\"status\":60},"
                + "{\"id\":42,\"userName\":\"zhou\",\"actualName\":\"Zhou\",\"mobile\":\"13933334444\",\"roleType\":30,\"status\":70}]}}",
                GET, EMPLOYEE));
        EmployeeListActivity list = Robolectric.buildActivity(EmployeeListActivity.class).setup().get();
        // The null check comes first because the recycler can be absent while the list is loading.
        TestSupport.waitFor(() -> list.findViewById(R.id.rv_recycler) != null
                && ((RecyclerView) list.findViewById(R.id.rv_recycler)).getAdapter().getItemCount() == 2);
        RecyclerView recycler = list.findViewById(R.id.rv_recycler);
        String body = TestSupport.request(server, PAGE).getBody().readUtf8();
        // The first page is requested for the signed-in user's own employees, with parentId=5.
        assertTrue(body, body.contains("pageNum=1") && body.contains("parentId=5"));

        // Robolectric does not lay out views on its own, and findViewHolderForAdapterPosition
        // returns null for rows that were never bound. Measuring with 0 specs (UNSPECIFIED) and
        // laying out 1000 by 2000 forces the rows into existence.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_see_more).performClick();
        // The details screen then loads the employee through GET, and EMPLOYEE supplies the name
        // waited for.
        EmployeeDetailsActivity details = TestSupport.followStarted(list);
        TestSupport.waitFor(() -> "Li".equals(((EditText) details.findViewById(R.id.tv_true_name)).getText().toString()));
    }

    @Test
    public void newEmployeeRefusesAnEmptyNameThenNeedsTheCertificate() {
        NewEmployeeActivity add = Robolectric.buildActivity(NewEmployeeActivity.class).setup().get();
        // Submitting the empty form shows the user-name toast first, so the name is checked before
        // anything else.
        add.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_user_name)).setText("li");
        ((EditText) add.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) add.findViewById(R.id.et_project_role)).setText("项目经理");
        ((EditText) add.findViewById(R.id.et_true_name)).setText("Li");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13911112222");
        ((EditText) add.findViewById(R.id.et_company_landline)).setText("0571-1");
        ((EditText) add.findViewById(R.id.et_id_number)).setText("330102199001011234");
        // Every text field is filled but no certificate image was picked, so validation now stops
        // at the certificate.
        add.findViewById(R.id.bt_submit).performClick();
        assertEquals("请上传授权证明图片", ShadowToast.getTextOfLatestToast());
        // Both refusals are purely local: the server received no request at all.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aFunderAdminAddsAnEmployeeWithoutTheHiddenRole() {
        // Replaces the default sign-in, since the role field's visibility depends on the type.
        TestSupport.signIn(3);
        NewEmployeeActivity add = Robolectric.buildActivity(NewEmployeeActivity.class).setup().get();
        assertEquals(android.view.View.GONE, add.findViewById(R.id.ll_role).getVisibility());
        ((EditText) add.findViewById(R.id.et_user_name)).setText("li");
        ((EditText) add.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) add.findViewById(R.id.et_true_name)).setText("Li");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13911112222");
        ((EditText) add.findViewById(R.id.et_company_landline)).setText("0571-1");
        ((EditText) add.findViewById(R.id.et_id_number)).setText("330102199001011234");
        add.findViewById(R.id.bt_submit).performClick();
        // Even with the role left empty, submission reaches the certificate check, so the hidden
        // role is not required for type 3.
        assertEquals("请上传授权证明图片", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens details for employee 41 through the employee_id extra and returns once the loaded true
     * name is shown.
     */
    private EmployeeDetailsActivity openDetails() {
        // The Application context is only used to address the intent.
        Intent intent = new Intent(RuntimeEnvironmentHolder.app(), EmployeeDetailsActivity.class);
        intent.putExtra("employee_id", 41);
        EmployeeDetailsActivity details = Robolectric.buildActivity(EmployeeDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "Li".equals(((EditText) details.findViewById(R.id.tv_true_name)).getText().toString()));
        return details;
    }

    @Test
    public void editSendsTheFormWithTheCertificate() {
        server.setDispatcher(TestSupport.routes(GET, EMPLOYEE, "/wxPhotovoltaic/constructionSide/user/edit", "{\"code\":1}"));
        EmployeeDetailsActivity details = openDetails();
        details.findViewById(R.id.bt_revise).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        String body = TestSupport.request(server, "/wxPhotovoltaic/constructionSide/user/edit").getBody().readUtf8();
        // The edit posts the employee's id, the loaded certificate path URL-encoded, and
        // status=10, although the record had status 60.
        assertTrue(body, body.contains("id=41") && body.contains("extend1=%2Ffiles%2Fcert.png") && body.contains("status=10"));
    }

    @Test
    public void activeEmployeeIsDisabledAfterConfirming() {
        server.setDispatcher(TestSupport.routes(GET, EMPLOYEE, "/wxPhotovoltaic/constructionSide/user/edit", "{\"code\":1}"));
        EmployeeDetailsActivity details = openDetails();
        // The deactivate action confirms first; the dialog's message text is checked before OK is
        // tapped.
        details.findViewById(R.id.bt_deactivate).performClick();
        ShadowLooper.idleMainLooper();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否停用该员工账号", ((android.widget.TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        String body = TestSupport.request(server, "/wxPhotovoltaic/constructionSide/user/edit").getBody().readUtf8();
        // Confirming posts status=70 to the same edit route as a normal save.
        assertTrue(body, body.contains("status=70"));
    }

    @Test
    public void passwordResetChecksAndSends() {
        server.setDispatcher(TestSupport.routes("/wxPhotovoltaic/constructionSide/user/changePassword", "{\"code\":1}"));
        Intent intent = new Intent(RuntimeEnvironmentHolder.app(), EpcAccountPasswordActivity.class);
        // The reset screen receives the employee's id through the epc_id extra.
        intent.putExtra("epc_id", 41);
        EpcAccountPasswordActivity reset = Robolectric.buildActivity(EpcAccountPasswordActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.edit_new_psw)).setText("12345678");
        ((EditText) reset.findViewById(R.id.edit_confirm_psw)).setText("12345678");
        // An all-digit password is refused with a toast before any dialog opens, and the same goes
        // for an all-letter one per the message.
        reset.findViewById(R.id.btn_commit).performClick();
        assertEquals("不能输入纯数字或纯字母的密码", ShadowToast.getTextOfLatestToast());

        ((EditText) reset.findViewById(R.id.edit_new_psw)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.edit_confirm_psw)).setText("abc12345");
        reset.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        String body = TestSupport.request(server, "/wxPhotovoltaic/constructionSide/user/changePassword").getBody().readUtf8();
        // A mixed password passes. After confirming, the body carries the employee id from the
        // extra and the new password.
        assertTrue(body, body.contains("id=41") && body.contains("password=abc12345"));
    }

    /** The application, for building Intents. */
    static final class RuntimeEnvironmentHolder {
        /**
         * Supplies Robolectric's Application for building intents in this and other tests.
         */
        static android.app.Application app() {
            return org.robolectric.RuntimeEnvironment.getApplication();
        }
    }
}
