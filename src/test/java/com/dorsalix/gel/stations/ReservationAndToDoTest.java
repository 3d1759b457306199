/*
 * Robolectric tests for the station service reservation form, the to-do list with its detail and
 * dispatch screens, and the business reservation screen, each run against a MockWebServer routed
 * per test. A test signs in through StationsSupport where needed, installs routes for the paths
 * the screens call, and opens a screen with the extras the app would pass. It then drives the
 * screen by typing, clicking and confirming dialogs. Results are read back from recorded request
 * bodies, toasts, dialogs, view state and whether the screen finishes. The to-do test chains three
 * screens, handing the dispatch picker's result back to the details screen by hand.
 */
package com.dorsalix.gel.stations;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.BusinessReservationActivity;
import com.dorsalix.gel.Activity.shine.DispatchActivity;
import com.dorsalix.gel.Activity.shine.MyToDoActivity;
import com.dorsalix.gel.Activity.shine.ServiceReservationActivity;
import com.dorsalix.gel.Activity.shine.ToDoDetailsActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J21 (book a station-building service), Job 15 (business booking) and J22 / Job 13 (to-do and dispatch). */
@RunWith(RobolectricTestRunner.class)
public class ReservationAndToDoTest {
    /**
     * Request paths shared by the routes a test installs and the requests it reads back.
     */
    private static final String GET = "/wxPhotovoltaic/photovoltaic/reservation/get";
    private static final String ADD = "/wxPhotovoltaic/photovoltaic/reservation/add";
    private static final String TODO_PAGE = "/wxPhotovoltaic/construction/reservation/page";
    private static final String CONTACT_PAGE = "/wxPhotovoltaic/constructionSide/user/contactPage";
    private static final String EDIT = "/wxPhotovoltaic/construction/reservation/edit";
    /**
     * One reservation, id r7, with applyStatus 10 and appointStatus 20. It is served both to the
     * form when it loads an existing reservation and to the to-do details screen.
     */
    private static final String PENDING = "{\"code\":1,\"data\":{\"id\":\"r7\",\"actualName\":\"Zhao\","
            + "\"phone\":\"13900000000\",\"areaNames\":\"HB\",\"detailAddress\":\"No. 1\","
            + "\"appointmentTime\":\"2026-12-20\",\"applyStatus\":10,\"appointStatus\":20}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // No dispatcher is set here. Each test installs its own routes before opening a screen,
        // since screens send their first requests during setup.
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The reservation form as the station application screen opens it for a new station. */
    private ServiceReservationActivity openNewReservation() {
        // With no reservation_id extra the form opens empty for a new station; is_private is the
        // flag the station screen passes.
        Intent intent = new Intent().putExtra("is_private", true);
        // The class name is set so the intent names its component, as a real launch would.
        intent.setClassName("com.dorsalix.gel", ServiceReservationActivity.class.getName());
        return Robolectric.buildActivity(ServiceReservationActivity.class, intent).setup().get();
    }

    /**
     * Casts the found view, so an id that is not an EditText throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills the five fields the form requires, so a test can clear one and see only that field
     * refused.
     */
    private static void fillForm(Activity activity) {
        type(activity, R.id.et_address, "HB SJZ");
        type(activity, R.id.et_address_details, "No. 1 Road");
        type(activity, R.id.et_name, "Zhao");
        type(activity, R.id.et_phone, "13900000000");
        type(activity, R.id.et_time, "2026-12-20");
    }

    @Test
    public void aNewReservationIsSubmittedWithItsFields() {
        StationsSupport.logInAs(1, 0);
        // The lookup path answers code 0 without data and the add path answers success; no other
        // path is routed.
        server.setDispatcher(TestSupport.routes(GET, "{\"code\":0}", ADD, "{\"code\":1,\"msg\":\"ok\"}"));
        ServiceReservationActivity form = openNewReservation();
        // The county-only section stays hidden on a form opened without choosing the county
        // applicant type.
        assertEquals(View.GONE, form.findViewById(R.id.ll_xian).getVisibility());
        fillForm(form);

        form.findViewById(R.id.bt_reservation).performClick();
        // Submitting first shows a confirmation dialog; the request is sent only after it is
        // confirmed.
        StationsSupport.confirmLatestDialog();

        // The form finishes after a successful add, so waiting for that ensures the add request
        // was sent before it is read.
        TestSupport.waitFor(form::isFinishing);
        String body = TestSupport.request(server, ADD).getBody().readUtf8();
        // The body is checked field by field in name=value form. Passing it as the message prints
        // the whole body on failure.
        assertTrue(body, body.contains("actualName=Zhao"));
        assertTrue(body, body.contains("phone=13900000000"));
        assertTrue(body, body.contains("appointmentTime=2026-12-20"));
        assertTrue(body, body.contains("userType=1"));
        assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReservationRefusesAnEmptyRequiredField() {
        server.setDispatcher(TestSupport.routes(GET, "{\"code\":0}"));
        ServiceReservationActivity form = openNewReservation();
        fillForm(form);
        // Only the name is cleared, so the toast must name that field and no confirmation dialog
        // may open.
        type(form, R.id.et_name, "");

        form.findViewById(R.id.bt_reservation).performClick();

        assertEquals("请填写姓名！", ShadowToast.getTextOfLatestToast());
        // Robolectric resets dialogs between tests, so null means this click opened none.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLoadedReservationIsShownLockedWithoutItsButton() {
        server.setDispatcher(TestSupport.routes(GET, PENDING));
        // With reservation_id r7 the form loads PENDING instead of starting empty.
        Intent intent = new Intent().putExtra("reservation_id", "r7").putExtra("is_private", true);
        intent.setClassName("com.dorsalix.gel", ServiceReservationActivity.class.getName());
        ServiceReservationActivity form = Robolectric.buildActivity(ServiceReservationActivity.class, intent).setup().get();

        // The name appearing shows the loaded reservation has been bound before the locked state
        // is checked.
        TestSupport.waitFor(() -> "Zhao".equals(((EditText) form.findViewById(R.id.et_name)).getText().toString()));
        assertFalse(form.findViewById(R.id.et_phone).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.bt_reservation).getVisibility());
    }

    @Test
    public void theToDoListOpensAReservationAndDispatchesIt() {
        StationsSupport.logInAs(4, 20);
        server.setDispatcher(TestSupport.routes(
                TODO_PAGE, "{\"code\":1,\"data\":{\"data\":[{\"id\":\"r7\",\"actualName\":\"Zhao\","
                        + "\"applyNo\":\"A-001\",\"applyTime\":\"2026-12-01\",\"appointStatus\":30,\"userType\":1}]}}",
                GET, PENDING,
                CONTACT_PAGE, "{\"code\":1,\"data\":{\"data\":[{\"id\":31,\"actualName\":\"Manager Sun\","
                        + "\"mobile\":\"13700000000\",\"userName\":\"sun\"}]}}",
                EDIT, "{\"code\":1,\"msg\":\"ok\"}"));
        MyToDoActivity list = Robolectric.buildActivity(MyToDoActivity.class).setup().get();
        // The list requests its page during setup; its body asks for appointStatus=30, the status
        // of the row served back.
        RecordedRequest page = TestSupport.request(server, TODO_PAGE);
        assertTrue(page.getBody().readUtf8().contains("appointStatus=30"));

        StationsSupport.tapFirstRow(list, R.id.rv_recycler);
        // followStarted yields the details screen that the row tap started, so the test continues
        // on a live activity.
        ToDoDetailsActivity details = TestSupport.followStarted(list);
        TestSupport.waitFor(() -> "Zhao".equals(((EditText) details.findViewById(R.id.et_name)).getText().toString()));
        assertEquals("派单项目经理", ((TextView) details.findViewById(R.id.tv_investor_contact)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.bt_assign).getVisibility());

        // Tapping the company field starts the dispatch picker with the reservation id in the
        // DispatchActivity.RECORD_ID extra.
        details.findViewById(R.id.et_dispatch_epc_company).performClick();
        Intent toDispatch = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals("r7", toDispatch.getStringExtra(DispatchActivity.RECORD_ID));
        // Robolectric does not run started activities on its own, so the picker is built from the
        // captured intent.
        DispatchActivity picker = Robolectric.buildActivity(DispatchActivity.class, toDispatch).setup().get();
        StationsSupport.tapFirstRow(picker, R.id.rv_recycler);
        // Picking the first contact finishes the picker and leaves a result intent on it.
        assertTrue(picker.isFinishing());
        // The picker's result is delivered to the details screen as the answer to the exact intent
        // that started the picker, as the framework would do on return.
        Shadows.shadowOf(details).receiveResult(toDispatch, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        assertEquals("Manager Sun", ((EditText) details.findViewById(R.id.et_dispatch_epc_company)).getText().toString());

        details.findViewById(R.id.bt_assign).performClick();
        StationsSupport.confirmLatestDialog();

        TestSupport.waitFor(details::isFinishing);
        String body = TestSupport.request(server, EDIT).getBody().readUtf8();
        // The contact served with id 31 was picked, so assigning sends appointProjectId=31
        // together with appointStatus=40.
        assertTrue(body, body.contains("appointStatus=40"));
        assertTrue(body, body.contains("appointProjectId=31"));
        assertEquals("派单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dispatchIsRefusedUntilSomeoneIsPicked() {
        StationsSupport.logInAs(4, 20);
        server.setDispatcher(TestSupport.routes(GET, PENDING));
        Intent intent = new Intent().putExtra("reservation_id", "r7");
        intent.setClassName("com.dorsalix.gel", ToDoDetailsActivity.class.getName());
        ToDoDetailsActivity details = Robolectric.buildActivity(ToDoDetailsActivity.class, intent).setup().get();
        // The assign button shows only after the reservation has loaded, so the click is made
        // after that.
        TestSupport.waitFor(() -> details.findViewById(R.id.bt_assign).getVisibility() == View.VISIBLE);

        details.findViewById(R.id.bt_assign).performClick();

        // No one was picked, so a refusal toast shows and no confirmation dialog opens.
        assertEquals("请选择派单项目经理", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aBusinessReservationClosesAfterItsWait() {
        StationsSupport.logInAs(1, 30);
        // No routes are installed; the test only exercises the screen's own delayed close.
        BusinessReservationActivity business = Robolectric.buildActivity(BusinessReservationActivity.class).setup().get();

        business.findViewById(R.id.bt_reservation).performClick();
        // Right after the click the screen is still open, which shows the close is posted for
        // later rather than done at once.
        assertFalse(business.isFinishing());
        // Advancing the main looper's clock by two seconds runs whatever the click posted with
        // that delay or less.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        assertTrue(business.isFinishing());
    }
}
