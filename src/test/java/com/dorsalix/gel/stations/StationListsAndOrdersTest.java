/*
 * Runs the station list, the station step hub and the order lists against a MockWebServer,
 * installing a route table for each test through TestSupport.routes. The chosen replies drive
 * which hub steps open. The reservation helper builds the reply whose user type and two status
 * codes decide the step states. The hub is reached either by tapping a list row or directly
 * through openStation, which returns a controller so lifecycle changes can force a reload. Tests
 * sign in with StationsSupport.logInAs before building any screen. tearDown clears sticky EventBus
 * events because the hub posts the selected station as one.
 */
package com.dorsalix.gel.stations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalix.gel.Activity.shine.ChooseShineUserActivity;
import com.dorsalix.gel.Activity.shine.CompanyOrderDetailActivity;
import com.dorsalix.gel.Activity.shine.CompanyOrdersActivity;
import com.dorsalix.gel.Activity.shine.OwnerOrdersActivity;
import com.dorsalix.gel.Activity.shine.PowerPlantRecordActivity;
import com.dorsalix.gel.Activity.shine.ServiceReservationActivity;
import com.dorsalix.gel.Activity.shine.SiteApplicationActivity2;
import com.dorsalix.gel.Activity.shine.SiteApplicationListActivity;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J18–J20 (station records, my stations, a station's steps), Job 14 and J26–J27 (orders). */
@RunWith(RobolectricTestRunner.class)
public class StationListsAndOrdersTest {
    /**
     * Path prefixes for the routes. GET is the single reservation fetch the hub makes, and
     * CONTRACT is answered with code 0 in each test whose GET returns a reservation.
     */
    private static final String MY_STATIONS = "/wxPhotovoltaic/photovoltaic/reservation/page";
    private static final String STAFF_RECORDS = "/wxPhotovoltaic/construction/reservation/page";
    private static final String GET = "/wxPhotovoltaic/photovoltaic/reservation/get";
    private static final String CONTRACT = "/wxPhotovoltaic/company/buyer/contract/getEmallContractByProjectId";
    private static final String OWNER_ORDERS = "/complex/company/epc/order/orderPage";
    private static final String EPC_ORDERS = "/complex/company/buyer/order/orderPageEpc";
    /**
     * One list row for reservation r7 with userType 2. The list tests read the applicant name from
     * it, and tapping it opens r7.
     */
    private static final String ROWS = "{\"code\":1,\"data\":{\"data\":[{\"id\":\"r7\",\"actualName\":\"Zhao\","
            + "\"applyNo\":\"A-001\",\"applyTime\":\"2026-12-01\",\"userType\":2}]}}";
    /**
     * Two orders: 81 has status 160, a count and a price; 82 has status 110 and neither. The
     * enterprise test expects only the second row to offer payment and cancellation.
     */
    private static final String ORDERS = "{\"code\":1,\"data\":{\"records\":[{\"orderId\":81,\"orderNo\":\"N-81\","
            + "\"storeName\":\"Solar Store\",\"orderStatus\":\"160\",\"goodsCount\":2,\"orderPrice\":99.5,"
            + "\"orderGoodsBody\":[]},{\"orderId\":82,\"orderNo\":\"N-82\",\"storeName\":\"Pay Store\",\"orderStatus\":\"110\","
            + "\"orderGoodsBody\":[]}]}}";

    /**
     * No dispatcher is set in setUp. Each test installs its own routes before building a screen,
     * and some replace them partway through.
     */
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
        // Clears stickies such as the station the hub posts, so one test's events never reach the
        // next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds a reservation reply for r7 with appointed worker w5. For example, (2, 10, 50) makes
     * the hub report work in progress and open its steps, while (2, 10, 10) leaves it under review
     * with the steps closed.
     */
    private static String reservation(int userType, int applyStatus, int appointStatus) {
        return "{\"code\":1,\"data\":{\"id\":\"r7\",\"userType\":" + userType + ",\"applyStatus\":" + applyStatus
                + ",\"appointStatus\":" + appointStatus + ",\"appointWorkerId\":\"w5\",\"actualName\":\"Zhao\"}}";
    }

    /**
     * Opens the hub for private reservation r7. setClassName makes the intent explicit within the
     * app package. Returning the controller lets tests drive pause, resume, stop and destroy.
     */
    private static ActivityController<SiteApplicationActivity2> openStation() {
        Intent intent = new Intent().putExtra("is_private", true).putExtra("reservation_id", "r7");
        intent.setClassName("com.dorsalix.gel", SiteApplicationActivity2.class.getName());
        return Robolectric.buildActivity(SiteApplicationActivity2.class, intent).setup();
    }

    /**
     * Reads the hub's step status line, which tests poll until the reservation reply has been
     * applied.
     */
    private static String stepInfo(Activity station) {
        return ((TextView) station.findViewById(R.id.tv_step_info)).getText().toString();
    }

    @Test
    public void myStationListShowsServedApplicationsAndOpensOne() {
        // Signs in before the list is built; without a user the list sends nothing, as the
        // signed-out test shows.
        StationsSupport.logInAs(1, 0);
        server.setDispatcher(TestSupport.routes(MY_STATIONS, ROWS, GET, reservation(2, 10, 50), CONTRACT, "{\"code\":0}"));
        SiteApplicationListActivity list = Robolectric.buildActivity(SiteApplicationListActivity.class).setup().get();

        // Tapping the first row starts the hub, and followStarted builds the started activity so
        // its intent and views can be checked.
        StationsSupport.tapFirstRow(list, R.id.rv_recycler);
        assertTrue(TestSupport.texts(list.findViewById(R.id.rv_recycler)).contains("Zhao"));
        SiteApplicationActivity2 station = TestSupport.followStarted(list);

        assertEquals("r7", station.getIntent().getStringExtra("reservation_id"));
        // With appoint status 50 the status line reports implementation in progress, and both site
        // survey and power generation are enabled.
        TestSupport.waitFor(() -> "服务预约-正在实施中".equals(stepInfo(station)));
        assertTrue(station.findViewById(R.id.ll_site_survey).isEnabled());
        assertTrue(station.findViewById(R.id.ll_power_generation).isEnabled());
    }

    @Test
    public void stepsStayClosedWhileTheReservationIsUnderReview() {
        StationsSupport.logInAs(1, 0);
        // Appoint status 10 keeps the reservation under review.
        server.setDispatcher(TestSupport.routes(GET, reservation(2, 10, 10), CONTRACT, "{\"code\":0}"));
        SiteApplicationActivity2 station = openStation().get();

        TestSupport.waitFor(() -> "服务预约-审核中".equals(stepInfo(station)));

        // Every later step is disabled and its label greyed to #929293, while the service
        // reservation step stays enabled.
        assertFalse(station.findViewById(R.id.ll_site_survey).isEnabled());
        assertFalse(station.findViewById(R.id.ll_equipment_purchase).isEnabled());
        assertFalse(station.findViewById(R.id.ll_deposit).isEnabled());
        assertEquals(Color.parseColor("#929293"), ((TextView) station.findViewById(R.id.tv_site_survey)).getCurrentTextColor());
        assertTrue(station.findViewById(R.id.ll_service_reservation).isEnabled());
    }

    @Test
    public void aNewCountyApplicationAsksForTheApplicantTypeFirst() {
        StationsSupport.logInAs(1, 0);
        // GET answers code 0 with no data, so there is no existing reservation and the flow is
        // that of a new application.
        server.setDispatcher(TestSupport.routes(MY_STATIONS, ROWS, GET, "{\"code\":0}"));
        SiteApplicationListActivity list = Robolectric.buildActivity(SiteApplicationListActivity.class).setup().get();

        // Adding goes through the applicant-type chooser. Its rl_xian option opens the hub, and
        // the hub's reservation step opens a form that must show the ll_xian section.
        list.findViewById(R.id.bt_add_application).performClick();
        ChooseShineUserActivity choose = TestSupport.followStarted(list);
        choose.findViewById(R.id.rl_xian).performClick();
        SiteApplicationActivity2 station = TestSupport.followStarted(choose);
        station.findViewById(R.id.ll_service_reservation).performClick();
        ServiceReservationActivity form = TestSupport.followStarted(station);

        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_xian).getVisibility());
    }

    @Test
    public void withoutASignedInUserTheStationListAsksTheServerNothing() {
        // The route would answer, so a request count of zero proves the list checks for a user
        // first. Idling the main looper lets posted work run before the count is read.
        server.setDispatcher(TestSupport.routes(MY_STATIONS, ROWS));
        Robolectric.buildActivity(SiteApplicationListActivity.class).setup();
        ShadowLooper.idleMainLooper();

        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aReloadThatFindsNoReservationClosesTheSteps() {
        // The first load answers userType 1 with appoint status 50, which enables equipment
        // purchase.
        StationsSupport.logInAs(3, 10);
        server.setDispatcher(TestSupport.routes(GET, reservation(1, 10, 50), CONTRACT, "{\"code\":0}"));
        ActivityController<SiteApplicationActivity2> hub = openStation();
        SiteApplicationActivity2 station = hub.get();
        TestSupport.waitFor(() -> station.findViewById(R.id.ll_equipment_purchase).isEnabled());

        // Swaps the routes and then cycles pause and resume to make the hub reload. A reply whose
        // data is null must disable the steps that were open.
        server.setDispatcher(TestSupport.routes(GET, "{\"code\":1,\"data\":null}", CONTRACT, "{\"code\":0}"));
        hub.pause().resume();

        TestSupport.waitFor(() -> !station.findViewById(R.id.ll_equipment_purchase).isEnabled());
        assertFalse(station.findViewById(R.id.ll_power_generation).isEnabled());
    }

    @Test
    public void staffRecordsAreSearchedByName() {
        StationsSupport.logInAs(3, 10);
        server.setDispatcher(TestSupport.routes(STAFF_RECORDS, ROWS));
        PowerPlantRecordActivity records = Robolectric.buildActivity(PowerPlantRecordActivity.class).setup().get();
        // Takes the unfiltered request made on start, so the loop below reads only requests that
        // follow the search.
        TestSupport.request(server, STAFF_RECORDS);

        ((EditText) records.findViewById(R.id.et_search)).setText("Zhao");
        records.findViewById(R.id.tv_search_btn).performClick();

        String body = "";
        // Skips record requests whose body lacks actualName until the filtered one arrives.
        while (!body.contains("actualName")) {
            body = TestSupport.request(server, STAFF_RECORDS).getBody().readUtf8();
        }
        // The search must send the typed name and also userType=1.
        assertTrue(body, body.contains("actualName=Zhao"));
        assertTrue(body, body.contains("userType=1"));
    }

    @Test
    public void theOwnersOrdersListWhatTheyWereServed() {
        // logInAs(5, 20) makes equipment purchase open the owner's order list, while (3, 10) in
        // the enterprise test opens the company list.
        StationsSupport.logInAs(5, 20);
        server.setDispatcher(TestSupport.routes(GET, reservation(1, 10, 50), CONTRACT, "{\"code\":0}", OWNER_ORDERS, ORDERS));
        ActivityController<SiteApplicationActivity2> hub = openStation();
        SiteApplicationActivity2 station = hub.get();
        TestSupport.waitFor(() -> station.findViewById(R.id.ll_equipment_purchase).isEnabled());

        station.findViewById(R.id.ll_equipment_purchase).performClick();
        OwnerOrdersActivity orders = TestSupport.followStarted(station);

        // The owner order request ties the list to the station through projectId=r7.
        String body = TestSupport.request(server, OWNER_ORDERS).getBody().readUtf8();
        assertTrue(body, body.contains("projectId=r7"));
        TestSupport.waitFor(() -> TestSupport.texts(orders.findViewById(R.id.recyclerview_order)).contains("Solar Store"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_bottom).getVisibility());
        // Held for the order confirmation that the cart opens later (the EPC order's project).
        assertEquals("r7", EventBus.getDefault().getStickyEvent(SiteApplicationBean.DataBean.class).getId());
        // Once the hub has closed, no later order confirmation receives that station.
        hub.pause().stop().destroy();
        assertNull(EventBus.getDefault().getStickyEvent(SiteApplicationBean.DataBean.class));
    }

    /** J26: revoking a return from the owner's order row sends the order's application id. */
    @Test
    public void theOwnerRevokesAReturnByItsApplicationId() {
        StationsSupport.logInAs(5, 20);
        // Order 83 has status 60 and a store id. Revoking first fetches the return info, and its
        // applyforId A-9 is what the withdraw request must carry.
        server.setDispatcher(TestSupport.routes(GET, reservation(1, 10, 50), CONTRACT, "{\"code\":0}", OWNER_ORDERS,
                "{\"code\":1,\"data\":{\"records\":[{\"orderId\":83,\"orderNo\":\"N-83\",\"storeName\":\"Return Store\","
                        + "\"orderStatus\":\"60\",\"storeId\":30,\"orderGoodsBody\":[]}]}}",
                "/wxApp/pub/orderReturn/getApplyReturnInfo", "{\"code\":1,\"data\":{\"applyforId\":\"A-9\"}}",
                "/wxApp/pub/orderReturn/withdrawReturnGoods", "{\"code\":1}"));
        SiteApplicationActivity2 station = openStation().get();
        TestSupport.waitFor(() -> station.findViewById(R.id.ll_equipment_purchase).isEnabled());
        station.findViewById(R.id.ll_equipment_purchase).performClick();
        OwnerOrdersActivity orders = TestSupport.followStarted(station);
        android.view.ViewGroup list = orders.findViewById(R.id.recyclerview_order);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("Return Store"));

        // The refund label on the first row starts the revocation, which goes ahead only after its
        // confirmation dialog is accepted.
        list.getChildAt(0).findViewById(R.id.tv_refund_state).performClick();
        StationsSupport.confirmLatestDialog();
        TestSupport.waitFor(() -> "撤销申请成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        String body = TestSupport.request(server, "/wxApp/pub/orderReturn/withdrawReturnGoods").getBody().readUtf8();
        assertTrue(body, body.contains("applyforId=A-9"));
    }

    @Test
    public void theEnterpriseOrdersListWhatTheyWereServed() {
        StationsSupport.logInAs(3, 10);
        // Both the project and the appointed worker come from the reservation reply, so the
        // enterprise request must carry r7 and w5.
        server.setDispatcher(TestSupport.routes(GET, reservation(1, 10, 50), CONTRACT, "{\"code\":0}", EPC_ORDERS, ORDERS));
        SiteApplicationActivity2 station = openStation().get();
        TestSupport.waitFor(() -> station.findViewById(R.id.ll_equipment_purchase).isEnabled());

        station.findViewById(R.id.ll_equipment_purchase).performClick();
        CompanyOrdersActivity orders = TestSupport.followStarted(station);

        String body = TestSupport.request(server, EPC_ORDERS).getBody().readUtf8();
        assertTrue(body, body.contains("projectId=r7"));
        assertTrue(body, body.contains("userId=w5"));
        // Idles the main looper so posted adapter updates run before the row text is polled.
        ShadowLooper.idleMainLooper();
        TestSupport.waitFor(() -> TestSupport.texts(orders.findViewById(R.id.recyclerview_order)).contains("Solar Store"));
        // The completed order offers no payment; the one awaiting payment can be paid or cancelled.
        android.view.ViewGroup list = orders.findViewById(R.id.recyclerview_order);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_pay_order).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_pay_order).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_cancel_order).getVisibility());
        TestSupport.allowNextTap();
        // Tapping the completed order's row, after allowNextTap, starts the company order detail.
        StationsSupport.tapFirstRow(orders, R.id.recyclerview_order);
        assertEquals(CompanyOrderDetailActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }
}
