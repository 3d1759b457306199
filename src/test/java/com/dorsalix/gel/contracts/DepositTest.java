/*
 * Robolectric tests drive the deposit screens against a local MockWebServer. Each test installs a
 * dispatcher that answers chosen paths with canned JSON, builds an activity whose intent extras
 * are beans parsed from JSON, and then checks views, toasts, recorded request bodies and the next
 * started activity. setUp starts a new server for every test and points the app at it, and
 * tearDown shuts it down, so no test sees another's dispatcher or recorded requests. The helpers
 * supply fixture beans and a tiny PNG, and openDepositStep walks from the station application
 * screen to whichever screen its deposit step starts.
 */
package com.dorsalix.gel.contracts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.dorsalix.gel.Activity.shine.CheckDepositContractActivity;
import com.dorsalix.gel.Activity.shine.ContractSigningAuthorizationActivity;
import com.dorsalix.gel.Activity.shine.DepositContractActivity;
import com.dorsalix.gel.Activity.shine.DepositPaymentActivity;
import com.dorsalix.gel.Activity.shine.DownPaymentActivity;
import com.dorsalix.gel.Activity.shine.PrepaidFeesSuccessActivity;
import com.dorsalix.gel.Activity.shine.SignPayContractActivity;
import com.dorsalix.gel.Activity.shine.SiteApplicationActivity2;
import com.dorsalix.gel.Model.DepositContractBean;
import com.dorsalix.gel.Model.ProjectDetailsBean;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import static com.dorsalix.gel.contracts.ContractsTestSupport.enterSmsCode;
import static com.dorsalix.gel.contracts.ContractsTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Deposit jobs: pay the deposit (QR + paid check), sign and view its contract, check a farmer's deposit. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    /**
     * Path of the payment-status check. One dispatcher matches it by prefix and another after
     * stripping any query string, so a check request matches either way.
     */
    private static final String CHECK = "/complex/visitor/wxpay/check";
    private static final String PAY = "/complex/company/epc/securityDeposit/paySecurityDeposit";
    private static final String STATION = "/wxPhotovoltaic/photovoltaic/reservation/get";
    /**
     * Canned station reservation used by the two tests that go through openDepositStep; its id 301
     * matches the id in site() and the reservation_id extra.
     */
    private static final String STATION_ANSWER = "{\"code\":1,\"data\":{\"id\":\"301\",\"applyStatus\":10,"
            + "\"appointStatus\":50,\"appointCompanyName\":\"安装公司\"}}";
    /**
     * Created anew in setUp for each test, so requests recorded by TestSupport.request belong only
     * to the running test.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Must follow start(), because a MockWebServer has no URL until it is started.
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Id 301 is the reservation id the deposit requests are expected to carry and the id checked
     * on the success screen's extra.
     */
    private static SiteApplicationBean.DataBean site() {
        return JsonUtils.fromJson("{\"id\":\"301\",\"actualName\":\"张三\",\"phone\":\"13800000000\"}",
                SiteApplicationBean.DataBean.class);
    }

    /**
     * status becomes contractStatic: "50" is used for a contract still awaiting signature and "60"
     * for a signed one, which the check screen opens without a sign bar.
     */
    private static DepositContractBean.DataBean.EmallDepositContractBean depositContract(String status) {
        return JsonUtils.fromJson("{\"contractNumber\":\"D1\",\"contractStatic\":\"" + status + "\","
                + "\"earnestMoney\":\"500\",\"idNumber\":\"110101199001011234\",\"ownerIphone\":\"13800000000\"}",
                DepositContractBean.DataBean.EmallDepositContractBean.class);
    }

    /**
     * Encodes a blank 4x4 ARGB PNG with NO_WRAP so no newlines enter the data URI that is embedded
     * inside a JSON string.
     */
    private static String qrPng() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** Taps the station application's 预付定金 step once the application has loaded. */
    private static <T extends android.app.Activity> T openDepositStep() {
        SiteApplicationActivity2 station = Robolectric.buildActivity(SiteApplicationActivity2.class,
                new Intent().putExtra("reservation_id", "301")).setup().get();
        // The click is repeated inside the wait because the step may not start anything until the
        // reservation has loaded; peek leaves the intent in place for followStarted.
        TestSupport.waitFor(() -> {
            station.findViewById(R.id.ll_deposit).performClick();
            return Shadows.shadowOf(station).peekNextStartedActivity() != null;
        });
        return TestSupport.followStarted(station);
    }

    private String nextScreen(android.app.Activity from) {
        // getNextStartedActivity consumes the intent, so repeated calls walk through the started
        // screens and end with null.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** J42: checks already in flight when the order becomes paid open the success screen once. */
    @Test
    public void paidAnswersToChecksInFlightOpenTheSuccessScreenOnce() throws Exception {
        // Check answers are delayed 300 ms so that several checks are still in flight together;
        // every other path gets a payment answer with an empty QR string.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return request.getPath().startsWith(CHECK)
                        ? new okhttp3.mockwebserver.MockResponse().setBody("{\"code\":1}").setBodyDelay(300, TimeUnit.MILLISECONDS)
                        : new okhttp3.mockwebserver.MockResponse().setBody("{\"code\":1,\"data\":\"\","
                        + "\"extra\":{\"paymentOrderNo\":\"T-1\",\"paymentAmount\":\"500\"}}");
            }
        });
        DepositPaymentActivity pay = Robolectric.buildActivity(DepositPaymentActivity.class,
                new Intent().putExtra("arg_site_data", site())).setup().get();
        TextView amount = pay.findViewById(R.id.tv_deposit_amount);
        // The amount appears only after the payment answer has been handled, which is when
        // checking begins.
        TestSupport.waitFor(() -> "500".contentEquals(amount.getText()));
        // Each pass advances the main looper clock by one second, so further checks are sent while
        // earlier delayed ones are still pending.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        TestSupport.waitFor(pay::isFinishing);
        // The real-time sleep lets the remaining delayed answers arrive, and the following idle
        // delivers their callbacks to the main thread.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // Exactly one screen must have been started: the first read finds it, and the second must
        // find nothing, even though several paid answers arrived.
        assertNotNull(Shadows.shadowOf(pay).getNextStartedActivity());
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
    }

    /** J42: a payment code the server refuses closes the loading dialog and says why. */
    @Test
    public void refusedPaymentCodeClosesTheLoadingDialogAndSaysWhy() {
        // Only the check path is routed, so the payment request gets an error answer, and its text
        // is what the toast must show.
        server.setDispatcher(TestSupport.routes(CHECK, "{\"code\":0}"));
        DepositPaymentActivity pay = Robolectric.buildActivity(DepositPaymentActivity.class,
                new Intent().putExtra("arg_site_data", site())).setup().get();
        TestSupport.waitFor(() -> "404 Client Error".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading dialog must be closed, and no QR image may have been set.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ImageView) pay.findViewById(R.id.iv_image)).getDrawable());
    }

    /** J27: the deposit form needs an amount and an ID number before it asks for a contract. */
    @Test
    public void depositFormRefusesAMissingAmount() {
        DepositContractActivity form = Robolectric.buildActivity(DepositContractActivity.class,
                new Intent().putExtra("arg_site_data", site())).setup().get();
        // Nothing is typed into the form, so the submit must stop at the amount check.
        form.findViewById(R.id.bt_submit_amount).performClick();
        assertEquals("请填写付款金额", ShadowToast.getTextOfLatestToast());
        // A null here shows that the refusal started no contract screen.
        assertNull(nextScreen(form));
    }

    /** J27/J42: from the station's deposit step the contract is generated, the served QR is shown, and only a paid check moves on. */
    @Test
    public void depositShowsTheServedQrAndMovesOnOnlyWhenPaid() throws Exception {
        String unpaid = "{\"code\":0,\"msg\":\"未支付\"}";
        // A one-element array so the anonymous dispatcher, which can only capture effectively
        // final locals, reads an answer the test swaps later.
        String[] checkAnswer = {unpaid};
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Strips any query string so the exact path comparisons below still match.
                String path = request.getPath().split("\\?")[0];
                String body = path.equals("/wxPhotovoltaic/pub/contract/previewDeposit") ? "{\"code\":1}"
                        : path.equals(PAY) ? "{\"code\":1,\"data\":\"data:image/png;base64," + qrPng() + "\","
                        + "\"extra\":{\"paymentOrderNo\":\"T-1\",\"paymentAmount\":\"500\"}}"
                        : path.equals(CHECK) ? checkAnswer[0]
                        : path.equals(STATION) ? STATION_ANSWER : null;
                // Unrouted paths get a 404 instead of a body, so an unexpected request cannot pass
                // as a valid answer.
                return body == null ? new okhttp3.mockwebserver.MockResponse().setResponseCode(404)
                        : new okhttp3.mockwebserver.MockResponse().setBody(body);
            }
        });
        // No signIn here, so the deposit step opens the contract form.
        DepositContractActivity form = openDepositStep();
        ((EditText) form.findViewById(R.id.et_payment_amount)).setText("500");
        ((EditText) form.findViewById(R.id.et_id_number)).setText("110101199001011234");
        form.findViewById(R.id.bt_submit_amount).performClick();
        // The next screen starts only after the preview request, so that request is already
        // recorded when it is read on the next line.
        TestSupport.waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        String preview = TestSupport.request(server, "/wxPhotovoltaic/pub/contract/previewDeposit").getBody().readUtf8();
        // The preview body must carry the typed amount, contract type 30 and the site's
        // reservation id.
        assertTrue(preview, preview.contains("\"earnestMoney\":\"500\"") && preview.contains("\"contractType\":\"30\"")
                && preview.contains("\"reservationId\":\"301\""));

        DepositPaymentActivity pay = TestSupport.followStarted(form);
        TextView amount = pay.findViewById(R.id.tv_deposit_amount);
        TestSupport.waitFor(() -> "500".contentEquals(amount.getText()));
        // The drawable comes from decoding the base64 PNG in the served data URI.
        assertNotNull(((ImageView) pay.findViewById(R.id.iv_image)).getDrawable());
        // One simulated second is enough for the first check, and it must send the paymentOrderNo
        // from the payment answer's extra as outTradeNo.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String check = TestSupport.request(server, CHECK).getBody().readUtf8();
        assertTrue(check, check.contains("outTradeNo=T-1"));
        ShadowLooper.idleMainLooper();
        // An unpaid answer must leave the payment screen open and start nothing.
        assertFalse(pay.isFinishing());
        assertNull(Shadows.shadowOf(pay).peekNextStartedActivity());

        // Later checks now report the order as paid.
        checkAnswer[0] = "{\"code\":1}";
        // The clock keeps advancing until a check sees the paid answer and the screen finishes.
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return pay.isFinishing();
        });
        Intent success = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(PrepaidFeesSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen receives the same site bean, shown by id 301.
        assertEquals("301", ((SiteApplicationBean.DataBean) success.getSerializableExtra("arg_site_data")).getId());
    }

    /** J43: the deposit contract is signed with the owner's code and then shown on the check screen. */
    @Test
    public void depositContractIsSignedWithAnSmsCode() throws Exception {
        // routes takes alternating path and body pairs. Here they cover the code request and the
        // signing request, whose answer marks the contract as status 60.
        server.setDispatcher(TestSupport.routes(
                "/wxPhotovoltaic/company/buyer/contract/sendMessageByContract", "{\"code\":1}",
                "/wxPhotovoltaic/pub/contract/signDeposit", "{\"code\":1,\"data\":{\"contractNumber\":\"D1\","
                        + "\"contractStatic\":\"60\"}}"));
        SignPayContractActivity sign = Robolectric.buildActivity(SignPayContractActivity.class,
                new Intent().putExtra("sign_data", depositContract("50"))).setup().get();
        sign.findViewById(R.id.bt_sign).performClick();
        // The code given here must reappear as iphoneCode in the signing request.
        enterSmsCode("246810");
        TestSupport.waitFor(sign::isFinishing);
        String body = TestSupport.request(server, "/wxPhotovoltaic/pub/contract/signDeposit").getBody().readUtf8();
        // The body is form-encoded, so fields are matched as key=value pairs.
        assertTrue(body, body.contains("contractNumber=D1") && body.contains("iphoneCode=246810"));
        assertEquals(CheckDepositContractActivity.class.getName(), nextScreen(sign));
    }

    /** The deposit check screen opens the signed contract read-only (no sign bar at status 60). */
    @Test
    public void depositCheckScreenOpensTheContractReadOnly() {
        // Status 60 marks the contract as signed, which is what hides the sign bar asserted below.
        CheckDepositContractActivity check = Robolectric.buildActivity(CheckDepositContractActivity.class,
                new Intent().putExtra("arg_contract_data", depositContract("60"))).setup().get();
        check.findViewById(R.id.rl_container).performClick();
        SignPayContractActivity view = TestSupport.followStarted(check);
        assertEquals(View.GONE, view.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** J28: a staff member opens the station's deposit step and sees whether the farmer paid. */
    @Test
    public void downPaymentShowsPaidAmountOrUnpaid() {
        // This role makes the deposit step open DownPaymentActivity instead of the contract form.
        signIn(4, 20);
        // paymentStatus 20 with an amount is the paid case, and the amount is shown with the yuan
        // suffix.
        server.setDispatcher(TestSupport.routes(STATION, STATION_ANSWER, "/complex/company/epc/securityDeposit/getByReservationId",
                "{\"code\":1,\"data\":{\"paymentStatus\":20,\"paymentAmount\":\"500\"}}"));
        DownPaymentActivity screen = openDepositStep();
        TextView info = screen.findViewById(R.id.tv_info);
        TestSupport.waitFor(() -> info.getText().length() > 0);
        assertEquals("该农户已交保证金", info.getText().toString());
        assertEquals("500元", ((TextView) screen.findViewById(R.id.tv_deposit_amount)).getText().toString());

        // The second dispatcher routes only the deposit lookup, so this screen is built directly
        // with reservation 302 instead of going through the station screen.
        server.setDispatcher(TestSupport.routes("/complex/company/epc/securityDeposit/getByReservationId",
                "{\"code\":1,\"data\":{\"paymentStatus\":10}}"));
        DownPaymentActivity unpaid = Robolectric.buildActivity(DownPaymentActivity.class,
                new Intent().putExtra("reservation_id", "302")).setup().get();
        TextView unpaidInfo = unpaid.findViewById(R.id.tv_info);
        TestSupport.waitFor(() -> unpaidInfo.getText().length() > 0);
        // paymentStatus 10 yields the unpaid message.
        assertEquals("该农户未交保证金", unpaidInfo.getText().toString());
    }

    /** J29: submitting the authorisation before an image is uploaded is refused. */
    @Test
    public void authorisationUploadRefusesAMissingImage() {
        signIn(4, 20);
        ContractSigningAuthorizationActivity screen = Robolectric.buildActivity(ContractSigningAuthorizationActivity.class,
                new Intent().putExtra("arg_project_data", JsonUtils.fromJson("{\"id\":77,\"epcProjectId\":5,"
                        + "\"epcCheckStatus\":10}", ProjectDetailsBean.DataBean.class))).setup().get();
        // With no image uploaded yet, the status label shows the not-uploaded text.
        assertEquals("未上传", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        screen.findViewById(R.id.bt_commit).performClick();
        assertEquals("请上传合同签约授权书", ShadowToast.getTextOfLatestToast());
        // The refusal must keep the screen open.
        assertFalse(screen.isFinishing());
    }

    /** J42: the receipt shows the served deposit; 返回 opens the deposit contract for signing. */
    @Test
    public void receiptShowsTheServedDepositAndOpensItsContract() {
        // The receipt reads the contract and the deposit record from one response, and
        // paymentMethod 20 selects the payment label asserted below.
        server.setDispatcher(TestSupport.routes("/wxPhotovoltaic/pub/contract/depositContractByReservationId",
                "{\"code\":1,\"data\":{\"emallDepositContract\":{\"contractNumber\":\"D1\",\"earnestMoney\":\"500\"},"
                        + "\"emallPhotovoltaicSecurityDeposit\":{\"paymentOrderNo\":\"T-1\",\"paymentMethod\":20}}}"));
        PrepaidFeesSuccessActivity receipt = Robolectric.buildActivity(PrepaidFeesSuccessActivity.class,
                new Intent().putExtra("arg_site_data", site())).setup().get();
        TextView amount = receipt.findViewById(R.id.tv_payment_amount);
        TestSupport.waitFor(() -> amount.getText().length() > 0);
        assertEquals("500元", amount.getText().toString());
        assertEquals("微信支付", ((TextView) receipt.findViewById(R.id.tv_payment)).getText().toString());
        // The back button starts the signing screen with the contract bean taken from that
        // response, shown by its number D1.
        receipt.findViewById(R.id.bt_back).performClick();
        Intent next = Shadows.shadowOf(receipt).getNextStartedActivity();
        assertEquals(SignPayContractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D1", ((DepositContractBean.DataBean.EmallDepositContractBean)
                next.getSerializableExtra("sign_data")).getContractNumber());
    }
}
