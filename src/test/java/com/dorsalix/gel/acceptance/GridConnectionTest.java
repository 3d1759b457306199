/*
 * Checks the grid-connection screen, a ViewPager whose two tabs load application documents and
 * on-grid acceptance documents from separate endpoints, starting from the reservation id in the
 * intent. setUp routes both endpoints before any activity is opened. The application list returns
 * one record with id 31, which the acceptance request must then carry as applyId, so the second
 * tab depends on the first response. Tests switch tabs, wait for the fetched data to show, and
 * check which activity a tap on a document image starts.
 */
package com.dorsalix.gel.acceptance;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.shine.GridConnectedPowerGenerationActivity;
import com.dorsalix.gel.Activity.shine.ShowDetailsPdfActivity;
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
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 21 / J31–J33: grid-connection application and on-grid acceptance documents (并网发电). */
@RunWith(RobolectricTestRunner.class)
public class GridConnectionTest {
    private static final String APPLY = "/wxPhotovoltaic/company/buyer/netapply/findemallParallelNetApplyList";
    private static final String CHECK = "/wxPhotovoltaic/company/buyer/netcheck/findemallParallelNetCheckList";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
        // The application record pairs a PDF path with a PNG path, so the two taps in the first
        // test should lead to the PDF viewer and to the image preview respectively.
        server.setDispatcher(TestSupport.routes(
                APPLY, "{\"code\":1,\"data\":[{\"id\":31,\"ammeterNo\":\"AM-2024\",\"powerApply\":\"/doc/apply.pdf\","
                        + "\"entrustWord\":\"/doc/entrust.png\"}]}",
                CHECK, "{\"code\":1,\"data\":[{\"opinionFrom\":\"/doc/opinion.pdf\"}]}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private GridConnectedPowerGenerationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridConnectedPowerGenerationActivity.class)
                .putExtra(GridConnectedPowerGenerationActivity.RESERVATION_ID_EXTRA, "r8");
        return Robolectric.buildActivity(GridConnectedPowerGenerationActivity.class, intent).setup().get();
    }

    /**
     * Selects the page without animation and idles the main looper so the pager creates that
     * page's fragment. It then asks the adapter for the fragment at the same position to reach its
     * view.
     */
    private static android.view.View tabView(GridConnectedPowerGenerationActivity host, int position) {
        ViewPager pager = host.findViewById(R.id.account_viewpager);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void applicationDocumentsShowTheMeterAndOpenPdfsAndPictures() {
        GridConnectedPowerGenerationActivity host = open();
        android.view.View tab = tabView(host, 0);
        // The meter number appears only after the asynchronous fetch completes.
        TestSupport.waitFor(() -> TestSupport.texts(tab).contains("AM-2024"));
        // The body is checked undecoded; this works because reservationId=r8 contains nothing that
        // URL encoding changes.
        assertTrue(TestSupport.request(server, APPLY).getBody().readUtf8().contains("reservationId=r8"));

        tab.findViewById(R.id.iv_application_form).performClick();
        // followStarted yields the started activity. The file_path extra is checked with endsWith,
        // so any prefix the app puts before the served path is allowed.
        Activity pdf = TestSupport.followStarted(host);
        assertTrue(pdf instanceof ShowDetailsPdfActivity);
        assertTrue(pdf.getIntent().getStringExtra("file_path").endsWith("/doc/apply.pdf"));

        tab.findViewById(R.id.iv_power_of_attorney).performClick();
        // Only the target class of the image preview is checked, not its extras.
        Intent preview = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void onGridAcceptanceReadsTheChecksOfTheFirstApplication() {
        GridConnectedPowerGenerationActivity host = open();
        android.view.View tab = tabView(host, 1);
        // The opinion image gets a click listener only once the acceptance data has arrived, so
        // waiting on hasOnClickListeners marks the end of that fetch.
        TestSupport.waitFor(() -> tab.findViewById(R.id.iv_acceptance_opinion_form).hasOnClickListeners());
        // applyId 31 is the id of the first record returned by the application list.
        assertTrue(TestSupport.request(server, CHECK).getBody().readUtf8().contains("applyId=31"));
        tab.findViewById(R.id.iv_acceptance_opinion_form).performClick();
        Intent pdf = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ShowDetailsPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("file_path").endsWith("/doc/opinion.pdf"));
    }
}
