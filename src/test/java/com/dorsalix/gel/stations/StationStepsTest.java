/*
 * Walks the station step screens (site survey, design, plan confirmation and commencement report)
 * against a MockWebServer whose routes each test installs. It then checks the form bodies those
 * screens send, the toasts they show and whether they finish. Screens are opened with explicit
 * intents and fully set up. A small PNG written to the cache stands in for what a content picker
 * returns. Steps that need a user sign in through StationsSupport.logInAs first, and confirmation
 * dialogs are accepted through StationsSupport.confirmLatestDialog.
 */
package com.dorsalix.gel.stations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalix.gel.Activity.shine.CommencementReportActivity;
import com.dorsalix.gel.Activity.shine.ConfirmPlanActivity;
import com.dorsalix.gel.Activity.shine.DesignActivity;
import com.dorsalix.gel.Activity.shine.SiteSurveyActivity;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23 (site survey), Job 16 (design), Job 17 (confirm the plan) and Job 18 (commencement report). */
@RunWith(RobolectricTestRunner.class)
public class StationStepsTest {
    /**
     * Path prefixes; each test routes only the ones its screen calls, and the other paths get no
     * route.
     */
    private static final String SURVEY = "/wxPhotovoltaic/company/buyer/survey/getByReservationId";
    private static final String RESERVATION = "/wxPhotovoltaic/photovoltaic/reservation/get";
    private static final String UPLOAD = "/wxPhotovoltaic/visitor/file/upload";
    private static final String SURVEY_EDIT = "/wxPhotovoltaic/company/buyer/survey/edit";
    private static final String SURVEY_FINAL = "/wxPhotovoltaic/company/buyer/survey/finalEdit";
    private static final String DESIGN = "/wxPhotovoltaic/company/buyer/projectdesign/findProjectDesignByreservationId";
    private static final String PLAN = "/wxPhotovoltaic/photovoltaic/plan/getByReservationId";
    private static final String AFFIRM = "/wxPhotovoltaic/photovoltaic/plan/affirm";
    private static final String REPORTS = "/wxPhotovoltaic/company/buyer/report/findReportList";
    private static final String REPORT_ADD = "/wxPhotovoltaic/company/buyer/report/reportAdd";
    /** A saved survey with every required field except the safety notice picture. */
    private static final String SURVEY_WITHOUT_NOTICE = "{\"code\":1,\"data\":{\"id\":55,\"status\":10,"
            + "\"village\":\"East village\",\"constructionSite\":\"Roof A\",\"constructionTime\":1767225600000,"
            + "\"homeStructure\":\"Brick\",\"waterLeakage\":\"不漏水\",\"homePhoto\":\"/up/home.png\","
            + "\"reboundValue\":\"32\",\"constructionDrawings\":\"/up/drawing.png\",\"assemblyQuantity\":\"20\","
            + "\"assemblyType\":\"M-450\",\"inverterQuantity\":\"1\",\"inverterType\":\"I-10\","
            + "\"connectionQuantity\":\"1\",\"connectionType\":\"B-1\",\"projectManager\":\"Sun\","
            + "\"managerPhone\":\"13700000000\",\"siteLeader\":\"Li\",\"siteLeaderPhone\":\"13600000000\","
            + "\"constructionTeam\":\"Team 3\",\"remarks\":\"none\",\"implementationOpinion\":\"ok\"}}";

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
     * Sets the component from the class so the intent is explicit, then runs create, start and
     * resume through setup.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClassName("com.dorsalix.gel", type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picture file as the system picker would hand it back. */
    private static Intent pickedPicture() throws Exception {
        // Writes an 8 by 8 PNG into the cache directory and returns its file Uri as the intent
        // data, which is where a content picker's result carries the chosen item.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notice.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void theSiteSurveyTakesAnUploadIsSavedAndFinished() throws Exception {
        StationsSupport.logInAs(5, 20);
        server.setDispatcher(TestSupport.routes(SURVEY, SURVEY_WITHOUT_NOTICE,
                RESERVATION, "{\"code\":1,\"data\":{\"id\":\"r7\",\"actualName\":\"Zhao\",\"phone\":\"13900000000\"}}",
                UPLOAD, "{\"code\":1,\"data\":[{\"fileUrl\":\"/up/notice.png\"}]}",
                SURVEY_EDIT, "{\"code\":1,\"msg\":\"saved\"}", SURVEY_FINAL, "{\"code\":1,\"msg\":\"done\"}"));
        SiteSurveyActivity survey = open(SiteSurveyActivity.class, new Intent().putExtra("reservation_id", "r7"));
        // Waiting for the village field confirms the saved survey was applied; the complete button
        // is already visible at that point.
        TestSupport.waitFor(() -> "East village".equals(text(survey, R.id.tv_village)));
        assertEquals(View.VISIBLE, survey.findViewById(R.id.bt_complete).getVisibility());

        // Saving is refused with a prompt for the safety notice, because the fixture leaves only
        // that picture empty.
        survey.findViewById(R.id.bt_revise).performClick();
        assertEquals("请上传安全告知单", ShadowToast.getTextOfLatestToast());

        // The notice button launches an ACTION_GET_CONTENT picker. Its result is fed back as
        // RESULT_OK with the generated PNG, which the screen then uploads.
        survey.findViewById(R.id.bt_safety_notice).performClick();
        Intent picker = Shadows.shadowOf(survey).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Shadows.shadowOf(survey).receiveResult(picker, Activity.RESULT_OK, pickedPicture());
        // The preview gains a click listener once the upload reply arrives, so this marks when the
        // notice URL is stored. The upload body must carry the survey step label.
        TestSupport.waitFor(() -> survey.findViewById(R.id.iv_safety_notice).hasOnClickListeners());
        String upload = TestSupport.request(server, UPLOAD).getBody().readUtf8();
        assertTrue(upload.contains("现场勘察"));

        survey.findViewById(R.id.bt_revise).performClick();
        // The save is form-encoded with survey id 55 and the uploaded URL, so /up/notice.png
        // appears as %2Fup%2Fnotice.png.
        String saved = TestSupport.request(server, SURVEY_EDIT).getBody().readUtf8();
        assertTrue(saved, saved.contains("id=55"));
        assertTrue(saved, saved.contains("safetyNotice=%2Fup%2Fnotice.png"));
        TestSupport.waitFor(() -> "saved".equals(ShadowToast.getTextOfLatestToast()));

        // Completion asks for confirmation first. After the final request the screen finishes and
        // shows the server's msg as the toast.
        survey.findViewById(R.id.bt_complete).performClick();
        StationsSupport.confirmLatestDialog();
        TestSupport.request(server, SURVEY_FINAL);
        TestSupport.waitFor(survey::isFinishing);
        assertEquals("done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAReservationTheSurveyShowsNoDataAndCloses() {
        // With no reservation_id and no routes, the screen shows a dialog, and accepting it
        // finishes the activity.
        SiteSurveyActivity survey = open(SiteSurveyActivity.class, new Intent());

        StationsSupport.confirmLatestDialog();

        assertTrue(survey.isFinishing());
    }

    @Test
    public void theDesignIsShownAndItsPlanIsConfirmed() {
        // The design reply gives packageNumber as the number 20, which is shown as "20". The plan
        // reply has id 12 and status 30, and its roofOccluder "10" is shown on the plan screen as
        // the yes text.
        server.setDispatcher(TestSupport.routes(
                DESIGN, "{\"code\":1,\"data\":{\"inverterPosition\":\"North wall\",\"packageNumber\":20,"
                        + "\"packageSpecification\":\"M-450\",\"yCompanyUserName\":\"Designer Qian\"}}",
                PLAN, "{\"code\":1,\"data\":{\"id\":12,\"status\":30,\"housesInfo\":\"10m x 8m\",\"roofOccluder\":\"10\"}}",
                AFFIRM, "{\"code\":1,\"msg\":\"ok\"}"));
        DesignActivity design = open(DesignActivity.class, new Intent().putExtra("reservation_id", "r7"));
        TestSupport.waitFor(() -> "North wall".equals(text(design, R.id.tv_inverter_position_estimation)));
        assertEquals("20", text(design, R.id.tv_preliminary_design_component_quantity));
        assertEquals("Designer Qian", text(design, R.id.tv_survey_and_preliminary_designer));

        // The top-right action opens plan confirmation for the same reservation, and submitting it
        // posts plan id 12 with reservationId r7.
        design.findViewById(R.id.tv_right).performClick();
        ConfirmPlanActivity plan = TestSupport.followStarted(design);
        TestSupport.waitFor(() -> "10m x 8m".equals(text(plan, R.id.tv_roof_size)));
        assertEquals("是", text(plan, R.id.tv_any_occlusion));

        plan.findViewById(R.id.bt_submit).performClick();
        String body = TestSupport.request(server, AFFIRM).getBody().readUtf8();
        assertTrue(body, body.contains("id=12"));
        assertTrue(body, body.contains("reservationId=r7"));
        TestSupport.waitFor(plan::isFinishing);
        // The toast is a fixed text, not the server's msg "ok".
        assertEquals("操作成功，准备签署协议！", ShadowToast.getTextOfLatestToast());
    }

    private CommencementReportActivity openReport() {
        // A bare host activity calls the report's static start with the station parsed from JSON;
        // followStarted builds the report screen it launched.
        Activity station = Robolectric.buildActivity(Activity.class).setup().get();
        CommencementReportActivity.start(station, JsonUtils.fromJson(
                "{\"id\":\"r7\",\"actualName\":\"Zhao\",\"userId\":\"u3\",\"phone\":\"13900000000\"}",
                SiteApplicationBean.DataBean.class));
        return TestSupport.followStarted(station);
    }

    @Test
    public void theCommencementReportIsSubmittedWithWhatWasTyped() {
        StationsSupport.logInAs(5, 20);
        server.setDispatcher(TestSupport.routes(SURVEY, "{\"code\":1,\"data\":{\"id\":55}}",
                REPORTS, "{\"success\":true,\"data\":[]}", REPORT_ADD, "{\"success\":true}"));
        CommencementReportActivity report = openReport();
        // Waits until the latest dialog has closed, so the loads made on open are done before
        // anything is typed.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) report.findViewById(R.id.et_address_details)).setText("Roof A");
        ((EditText) report.findViewById(R.id.et_time)).setText("2027-01-05");
        ((EditText) report.findViewById(R.id.et_remark)).setText("start");

        report.findViewById(R.id.bt_revise).performClick();

        String body = TestSupport.request(server, REPORT_ADD).getBody().readUtf8();
        // Either space encoding is accepted, since the form body may write the space as %20 or as
        // +. surveyId 55 comes from the survey reply rather than from typing.
        assertTrue(body, body.contains("constructionSite=Roof%20A") || body.contains("constructionSite=Roof+A"));
        assertTrue(body, body.contains("constructionTime=2027-01-05"));
        assertTrue(body, body.contains("surveyId=55"));
        TestSupport.waitFor(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommencementReportRefusesAnEmptySite() {
        StationsSupport.logInAs(5, 20);
        // No REPORT_ADD route is given, because the empty site must be refused before any submit.
        server.setDispatcher(TestSupport.routes(SURVEY, "{\"code\":1,\"data\":{\"id\":55}}",
                REPORTS, "{\"success\":true,\"data\":[]}"));
        CommencementReportActivity report = openReport();
        ((EditText) report.findViewById(R.id.et_time)).setText("2027-01-05");

        report.findViewById(R.id.bt_revise).performClick();

        // The refusal appears as a toast, and the screen stays open.
        assertEquals("请输入施工地点", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }
}
