/*
 * Opens the points history and the real-name verification screens against two canned routes, with
 * user 7 saved. The points test checks the request form and also the order and signs of the rows
 * shown. The verification test fills three fields and submits. It then checks the posted form, the
 * toast and that the screen closes.
 */
package com.dorsalix.gel.mine;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.MyIntegralActivity;
import com.dorsalix.gel.Activity.VerifiedActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J49 my points and J52 real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class PointsVerificationTest {
    private static final String POINTS = "/wxApp/integral/flow/page";
    private static final String VERIFY = "/wxPhotovoltaic/pub/account/uploadingUserImage";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The two flow rows' changeTime values differ by 86,400,000 ms, and Shopping has the
        // larger one. changeType 1 versus 2 decides which sign each row shows.
        server.setDispatcher(TestSupport.routes(
                POINTS, "{\"code\":1,\"data\":{\"data\":["
                        + "{\"flowTitle\":\"Login\",\"associateNo\":\"A1\",\"changeCount\":\"5\",\"changeType\":1,\"changeTime\":1767225600000},"
                        + "{\"flowTitle\":\"Shopping\",\"associateNo\":\"A2\",\"changeCount\":\"20\",\"changeType\":2,\"changeTime\":1767312000000}]}}",
                VERIFY, "{\"code\":1,\"msg\":\"认证已提交\"}"));
        server.start();
        TestSupport.useServer(server);
        MineSupport.signIn(0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pointsListTheServedFlowNewestFirst() {
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        RecyclerView list = points.findViewById(R.id.rv_recycler);
        // Rows load asynchronously, so the count of two is awaited before the request is read.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, POINTS));
        // The user id is sent as a form field taken from the saved user.
        assertEquals("7", sent.get("userId"));
        // Layout makes the RecyclerView create its row views, so their texts exist to be
        // collected.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        List<String> texts = TestSupport.texts(list);
        // Newest-first order puts Shopping, the row with the larger changeTime, first among the
        // collected texts.
        assertEquals("Shopping", texts.get(0));
        // changeType 2 is shown with a minus and changeType 1 with a plus, so 20 becomes -20 and 5
        // becomes +5.
        assertTrue(texts.toString(), texts.contains("-20") && texts.contains("+5"));
    }

    @Test
    public void verificationSendsItsFormAndClosesOnTheAnswer() {
        VerifiedActivity screen = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("Li Lei");
        ((EditText) screen.findViewById(R.id.et_identification_number)).setText("110101199001011234");
        ((EditText) screen.findViewById(R.id.et_time)).setText("2030-01-01");
        // Submitting posts the typed values as form fields under custName, id_number and
        // validityPeriod.
        screen.findViewById(R.id.bt_commit).performClick();
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, VERIFY));
        assertEquals("Li Lei", sent.get("custName"));
        assertEquals("110101199001011234", sent.get("id_number"));
        assertEquals("2030-01-01", sent.get("validityPeriod"));
        // The toast repeats the msg the verify route serves, and the screen then finishes.
        TestSupport.waitFor(() -> "认证已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }
}
