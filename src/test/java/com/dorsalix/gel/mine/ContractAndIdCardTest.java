/*
 * Drives the contract PDF screen and the ID-card scan screen under Robolectric against a local
 * MockWebServer that answers the PDF endpoint with a short PDF-like body. setUp must start that
 * server and point the app at it before any activity is built, and tearDown shuts it afterwards.
 * The PDF tests parse a contract from JSON and hand it to the screen as its extra. The scan tests
 * click a button and then inspect the intent the screen started for a result.
 */
package com.dorsalix.gel.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.dorsalix.gel.Activity.IdCardScanActivity;
import com.dorsalix.gel.Activity.ShowPdfActivity;
import com.dorsalix.gel.Model.PhotovoltaicContractBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J54 the contract PDF preview and J53 the ID-card camera. */
@RunWith(RobolectricTestRunner.class)
public class ContractAndIdCardTest {
    /**
     * This path is both served by the dispatcher and looked up among the recorded requests, so the
     * two uses must stay equal.
     */
    private static final String EXAMINE_PDF = "/wxPhotovoltaic/company/buyer/contract/examinePdf";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The body only needs to be non-empty, because the first test checks that the saved file
        // has bytes.
        server.setDispatcher(TestSupport.routes(EXAMINE_PDF, "%PDF-1.4 test"));
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Parses the contract JSON into the bean and starts ShowPdfActivity with it. setup() runs
     * create, start and resume, so the screen's start-up work has run by the time this returns.
     */
    private static ShowPdfActivity open(String contractJson) {
        PhotovoltaicContractBean contract = JsonUtils.fromJson(contractJson, PhotovoltaicContractBean.class);
        Intent intent = new Intent().putExtra(ShowPdfActivity.EXTRA_PDF_DATA, contract);
        return Robolectric.buildActivity(ShowPdfActivity.class, intent).setup().get();
    }

    @Test
    public void signedContractIsDownloadedAndShownInTheViewer() {
        ShowPdfActivity screen = open("{\"trueName\":\"Roof contract\",\"contractNumber\":\"C-9\",\"fileType\":\"10\"}");
        // The download is a form post carrying the bean's contractNumber and fileType. The
        // fileType value is sent under the lower-case key filetype.
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, EXAMINE_PDF));
        assertEquals("C-9", sent.get("contractNumber"));
        assertEquals("10", sent.get("filetype"));
        WebView web = screen.findViewById(R.id.webView);
        // The viewer URL is set only after the download completes off the test thread, hence the
        // wait.
        TestSupport.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/mypdf.html?pdfpath="));
        // Everything after the first '=' is the local file path. A non-zero length proves the
        // served bytes were written, for example the 13 bytes of "%PDF-1.4 test".
        assertTrue(new File(url.substring(url.indexOf('=') + 1)).length() > 0);
    }

    @Test
    public void unsignedCompanyContractOpensTheServerPdfInTheViewer() {
        ShowPdfActivity screen = open("{\"trueName\":\"Lease\",\"lease\":true,\"leaseUrl\":\"lease/1.pdf\"}");
        // There is no wait here: a lease contract loads its server URL during setup without
        // downloading first.
        String url = Shadows.shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        // The viewer page receives the server's /pdfserver/ path joined with leaseUrl.
        assertEquals("file:///android_asset/index.html?" + server.url("/pdfserver/lease/1.pdf"), url);
    }

    @Test
    public void galleryPickWithoutAFilePathColumnIsStillSentForRecognition() {
        IdCardScanActivity scan = Robolectric.buildActivity(IdCardScanActivity.class).setup().get();
        // The permission is granted before the click, so the gallery button already holds storage
        // permission when it runs.
        Shadows.shadowOf(scan.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        scan.findViewById(R.id.gallery_button_front).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = Uri.parse("content://com.example.photos/image/5");
        // The cursor has only a display-name column and no file-path column, which is the case the
        // test name describes. The content resolver answers the picked Uri with this cursor.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList("_display_name"));
        row.setResults(new Object[][]{{"card.jpg"}});
        Shadows.shadowOf(scan.getContentResolver()).setCursor(picked, row);
        // Delivers the pick result as if the gallery had answered with the content Uri.
        Shadows.shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Recognition runs asynchronously and reports through a dialog, so the test waits for a
        // dialog to appear.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // the picked image went to the recogniser, whose answer (unavailable here) is shown
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("OCR service not available"));
    }

    @Test
    public void idCardCameraButtonsAskTheOcrCameraForTheirSide() {
        IdCardScanActivity scan = Robolectric.buildActivity(IdCardScanActivity.class).setup().get();
        // Uses the native back-side button. The assertions below expect the OCR camera, that
        // side's content type and native scanning turned on.
        scan.findViewById(R.id.id_card_back_button_native).performClick();
        Intent camera = Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("IDCardBack", camera.getStringExtra("contentType"));
        assertTrue(camera.getBooleanExtra("nativeEnable", false));
    }
}
