/*
 * Robolectric tests that drive the completion acceptance screen against a per-test MockWebServer
 * whose routes return canned JSON for each record endpoint. open launches the host for reservation
 * "r5". openRow waits for the current tab's main-record request and for loading dialogs to close,
 * taps a row on the pager's current page and follows the activity it started. Tests switch pages
 * with setCurrentItem and then idle the main looper, and assert on child extras, displayed texts
 * and started preview intents.
 */
package com.dorsalix.gel.acceptance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.shine.ARInspectionOfIntegratedWiringActivity;
import com.dorsalix.gel.Activity.shine.CSCombinerBoxLoopTestActivity;
import com.dorsalix.gel.Activity.shine.CompletionAcceptanceActivity;
import com.dorsalix.gel.Activity.shine.MainEquipmentInspectionActivity;
import com.dorsalix.gel.Fragment.shine.GgSceneInvestigationActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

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

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 19 / J28–J30: completion acceptance (竣工自查表, 验收报告, 发电报告) and its checklists. */
@RunWith(RobolectricTestRunner.class)
public class CompletionAcceptanceTest {
    /**
     * Prefix shared by all seven routes set in setUp.
     */
    private static final String BUYER = "/wxPhotovoltaic/company/buyer/";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, shut down in tearDown, so recorded requests never carry over
        // between tests.
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
        // In these answers the checklist main record has id 9 and the report main record has id
        // 19, and the tests expect these back as main_id and mainId. completedDrawing is served as
        // a full URL, while the other images are relative paths.
        server.setDispatcher(TestSupport.routes(
                BUYER + "completeCheckMain/getByReservationId", "{\"code\":1,\"data\":{\"id\":9,\"prop1\":\"32.5kWh\","
                        + "\"ammeterNumber\":\"AM-77\",\"backstageDataImage\":\"/img/back.png\","
                        + "\"completedDrawing\":\"https://cdn.example/d.png\"}}",
                BUYER + "completeMain/getByReservationId", "{\"code\":1,\"data\":{\"id\":19}}",
                BUYER + "completeCheckOne/getByMainId", "{\"code\":1,\"data\":{\"id\":1,\"mainId\":9,\"componentBrand\":\"晶科\"}}",
                BUYER + "completeCheckTwo/getByMainId", "{\"code\":1,\"data\":[{\"componentSpecification\":\"540W\","
                        + "\"componentQuantity\":\"20\",\"openCircuitVoltage\":\"49.5\"}]}",
                BUYER + "completeCheckFive/getByMainId", "{\"code\":1,\"data\":{\"directCurrentWiringIsReasonable\":\"是\","
                        + "\"directCurrentWaterPipeLeakageProtect\":\"有PVC管保护\"}}",
                BUYER + "completeTwo/getByMainId", "{\"code\":1,\"data\":{\"componentQuantity\":\"36\",\"isFirm\":\"牢固\","
                        + "\"problemPicture\":\"/img/problem.png\"}}",
                BUYER + "completeThree/getByMainId", "{\"code\":1,\"data\":{\"directCurrentWiringIsReasonable\":\"合理\","
                        + "\"directCurrentNotObviousLeakage\":\"无漏电\"}}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * setup() takes the host through create, start and resume, so the first tab can issue its
     * requests at once.
     */
    private CompletionAcceptanceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceActivity.class)
                .putExtra(CompletionAcceptanceActivity.EXTRA_RESERVATION_ID, "r5");
        return Robolectric.buildActivity(CompletionAcceptanceActivity.class, intent).setup().get();
    }

    /** Taps a row of the current tab once the main record id has been answered, then opens it. */
    private Activity openRow(CompletionAcceptanceActivity host, int rowId, String mainPath) {
        // The row's target needs the main record id from this answer. Waiting for the request and
        // then for every loading dialog to close keeps the tap from firing before the id has
        // arrived.
        TestSupport.request(server, mainPath);
        TestSupport.waitFor(CompletionAcceptanceTest::loaded);
        ViewPager pager = host.findViewById(R.id.account_viewpager);
        // instantiateItem on the pager's adapter hands back the fragment for the current page, and
        // that fragment's view contains the rows to tap.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        tab.getView().findViewById(rowId).performClick();
        // Returns the activity the tap started, so callers inspect the child screen rather than
        // the host.
        return TestSupport.followStarted(host);
    }

    /** Every loading dialog shown so far has been dismissed, i.e. every answer was handled. */
    static boolean loaded() {
        // A dialog that is still showing counts as an unanswered request. If no dialog has been
        // shown yet, the method returns true at once.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares whole view texts, not substrings, so a label must be given exactly as it is
     * displayed.
     */
    private static boolean shows(Activity activity, String text) {
        return TestSupport.texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void selfInspectionRowsOpenTheirChecklistsForTheMainRecord() {
        CompletionAcceptanceActivity host = open();
        Activity wiring = openRow(host, R.id.rl_inspection_of_integrated_wiring, BUYER + "completeCheckMain/getByReservationId");
        // 9 is the id from completeCheckMain, passed on as the main_id extra.
        assertEquals(9, wiring.getIntent().getIntExtra("main_id", 0));
        TestSupport.waitFor(() -> shows(wiring, "有PVC管保护"));
        // The checklist then requests its own section with that id in the form body.
        assertTrue(TestSupport.request(server, BUYER + "completeCheckFive/getByMainId").getBody().readUtf8().contains("mainId=9"));
    }

    @Test
    public void basicInformationPreviewsADrawingServedAsAFullUrl() {
        CompletionAcceptanceActivity host = open();
        Activity basic = openRow(host, R.id.rl_basic_information, BUYER + "completeCheckMain/getByReservationId");
        View drawing = basic.findViewById(R.id.iv_completed_drawing);
        // The test waits for a click listener before tapping, because the drawing becomes
        // clickable after the record loads.
        TestSupport.waitFor(drawing::hasOnClickListeners);
        drawing.performClick();
        Intent preview = Shadows.shadowOf(basic).getNextStartedActivity();
        // The full URL must come back unchanged, not joined to a server prefix.
        assertEquals("https://cdn.example/d.png", preview.getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void theCombinerChecklistListsItsServedLoops() {
        CompletionAcceptanceActivity host = open();
        Activity combiner = openRow(host, R.id.rl_combiner_box_loop_test, BUYER + "completeCheckMain/getByReservationId");
        assertTrue(combiner instanceof CSCombinerBoxLoopTestActivity);
        RecyclerView rows = combiner.findViewById(R.id.rv_recycler);
        // Gives the list a real 1080×1920 size so it can lay out and bind rows under Robolectric.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // completeCheckTwo served a one-element array, so exactly one loop row is expected.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theMainEquipmentChecklistShowsEveryServedItem() {
        CompletionAcceptanceActivity host = open();
        Activity main = openRow(host, R.id.rl_main_equipment_inspection, BUYER + "completeCheckMain/getByReservationId");
        assertTrue(main instanceof MainEquipmentInspectionActivity);
        // Each row is shown as field name, full-width colon and value. The mainId bookkeeping
        // field must not appear among them.
        TestSupport.waitFor(() -> shows(main, "componentBrand：晶科"));
        assertTrue("record bookkeeping is not listed", !shows(main, "mainId：9"));
    }

    @Test
    public void theAcceptanceReportReadsItsOwnRecords() {
        CompletionAcceptanceActivity host = open();
        ((ViewPager) host.findViewById(R.id.account_viewpager)).setCurrentItem(1, false);
        // Idling lets the switch to the second page finish before openRow looks up its fragment.
        ShadowLooper.idleMainLooper();
        Activity wiring = openRow(host, R.id.rl_inspection_of_integrated_wiring, BUYER + "completeMain/getByReservationId");
        assertTrue(wiring instanceof ARInspectionOfIntegratedWiringActivity);
        // 19 comes from completeMain, not from the checklist's record 9.
        assertEquals(19, wiring.getIntent().getIntExtra("main_id", 0));
        TestSupport.waitFor(() -> shows(wiring, "无漏电"));
    }

    @Test
    public void theModuleInspectionShowsItsProblemPictureAndPreviewsIt() {
        CompletionAcceptanceActivity host = open();
        ((ViewPager) host.findViewById(R.id.account_viewpager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        Activity scene = openRow(host, R.id.rl_gg_scene_investigation, BUYER + "completeMain/getByReservationId");
        assertTrue(scene instanceof GgSceneInvestigationActivity);
        TestSupport.waitFor(() -> shows(scene, "牢固"));
        View picture = scene.findViewById(R.id.iv_other_problems);
        // The picture is visible because problemPicture was served, and tapping it must open
        // ImagePreviewActivity.
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent preview = Shadows.shadowOf(scene).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void theGenerationReportShowsTheReadingAndMeter() {
        CompletionAcceptanceActivity host = open();
        ((ViewPager) host.findViewById(R.id.account_viewpager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // Page 2 shows the ammeter number and the generation reading straight from
        // completeCheckMain.
        TestSupport.waitFor(() -> shows(host, "AM-77"));
        List<String> texts = TestSupport.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("32.5kWh"));
    }
}
