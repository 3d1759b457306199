/*
 * Tests OrderPayActivity, which pays an existing unpaid order loaded by id, and
 * BalancePayActivity, the six-key password keypad. setUp serves the detail of order NO88 and signs
 * user 7 in for every test. openPay waits until the total is shown, and only then does a test
 * register its payment answers. The keypad test uses no controller and catches the password
 * through an EventBus subscriber instead of the server.
 */
package com.dorsalix.gel.cart;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.order.BalancePayActivity;
import com.dorsalix.gel.Activity.order.OrderPayActivity;
import com.dorsalix.gel.Activity.pay.PaySuccessActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.View.v.ChooseCardDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.event.PasswordEvent;
import okhttp3.mockwebserver.MockWebServer;

import static com.dorsalix.gel.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27: paying an unpaid order later (OrderPayActivity); J28: the pay-password keypad screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    private static final String PAY = "/complex/company/buyer/userPay/orderPay";
    private MockWebServer server;
    private CartBackend backend;
    private ActivityController<OrderPayActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The order price of 100 plus shipping of 10 gives the 110.00 shown on the page and the
        // totalFee sent.
        backend = new CartBackend().answer("/complex/company/buyer/order/orderDetail", "{\"code\":1,\"msg\":\"ok\",\"data\":{"
                + "\"childrenOrderDO\":{\"orderNo\":\"NO88\",\"orderPrice\":100,\"orderShipPrice\":10,\"storeName\":\"光伏店\"},"
                + "\"orderAddressDO\":{\"receiver\":\"王五\",\"areaInfo\":\"中山路1号\"},"
                + "\"orderGoodsDOList\":[{\"goodsId\":11,\"goodsCount\":2,\"goodsName\":\"逆变器A\"}],"
                + "\"orderInvoiceDO\":{\"invoiceType\":0,\"invoiceTitle\":\"个人\"}}}");
        server = new MockWebServer();
        server.setDispatcher(backend);
        server.start();
        TestSupport.useServer(server);
        CartBackend.signIn(1);
    }

    @After
    public void tearDown() throws Exception {
        // The keypad test leaves controller null, so it is checked before destroying.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    /** The pay page as the order list opens it for order 88, once the detail is in. */
    private OrderPayActivity openPay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        intent.putExtra(OrderPayActivity.EXTRA_ORDER_ID, 88L);
        controller = Robolectric.buildActivity(OrderPayActivity.class, intent).setup();
        OrderPayActivity page = controller.get();
        // Polling on the total shows that the detail reply has been applied.
        TestSupport.waitFor(() -> "¥110.00".equals(((TextView) page.findViewById(R.id.tv_real_pay_money)).getText().toString()));
        return page;
    }

    @Test
    public void balancePaymentWithThePasswordPaysThroughTheServer() {
        OrderPayActivity page = openPay();
        // The detail request body is exactly orderNo=88, the id passed in the intent.
        assertEquals("88", CartBackend.body(backend.last("/complex/company/buyer/order/orderDetail")).replace("orderNo=", ""));
        backend.answer("/complex/company/buyer/userBalance/findMyAllBalances", "{\"code\":1,\"msg\":\"ok\",\"data\":"
                + "{\"availableCardList\":[{\"cardId\":3,\"cardNo\":\"C003\",\"balance\":500,\"totalFee\":500,\"state\":1}]}}");
        // unionPay false keeps the payment on the balance path to success.
        backend.answer(PAY, "{\"code\":1,\"msg\":\"ok\",\"data\":{\"unionPay\":false}}");

        tap(page.findViewById(R.id.rl_balance_pay));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseCardDialog);
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        // Typing the six digits next is all it takes to send the payment; no confirm is clicked.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");

        TestSupport.waitFor(page::isFinishing);
        // This request body is JSON, so it is parsed rather than form-decoded.
        JsonObject sent = JsonParser.parseString(backend.last(PAY).getBody().clone().readUtf8()).getAsJsonObject();
        // outTradeNo is the detail's orderNo, not the numeric id 88.
        assertEquals("NO88", sent.get("outTradeNo").getAsString());
        assertEquals("10", sent.get("paymentId").getAsString());
        assertEquals("3", sent.get("cardId").getAsString());
        assertEquals(110.0, sent.get("totalFee").getAsDouble(), 0.001);
        // The expected value is computed with the same helper, CipherUtils.encode applied twice,
        // rather than written out.
        assertEquals(CipherUtils.encode(CipherUtils.encode("123456")), sent.get("payPass").getAsString());
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("余额支付", next.getStringExtra("arg_pay_enum"));
    }

    /** Catches the keypad's PasswordEvent. */
    public static class PasswordCatcher {
        String password;

        @Subscribe
        public void onEvent(PasswordEvent event) {
            // With EventBus's default posting mode, this runs on the posting thread during post,
            // so password is set before the assert runs.
            password = event.password;
        }
    }

    @Test
    public void theKeypadScreenPostsTheSixDigitsAndCloses() {
        // Keeps tearDown from destroying an activity this test never builds through controller.
        controller = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalancePayActivity.class);
        intent.putExtra(BalancePayActivity.EXTRA_PAY_MONEY_COUNT, 37.5);
        BalancePayActivity keypad = Robolectric.buildActivity(BalancePayActivity.class, intent).setup().get();
        assertEquals("\u00a537.50", ((TextView) keypad.findViewById(R.id.tv_pay_money)).getText().toString());
        PasswordCatcher catcher = new PasswordCatcher();
        // Registered before the keys are pressed, so the event posted on the sixth digit is
        // caught.
        EventBus.getDefault().register(catcher);
        try {
            View keys = keypad.findViewById(R.id.psw_text);
            // KEYCODE_1 to KEYCODE_6 are consecutive constants, so the loop presses the digits 1
            // through 6 in order.
            for (int key = KeyEvent.KEYCODE_1; key <= KeyEvent.KEYCODE_6; key++) {
                keys.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
            }
        } finally {
            // Unregistered even when a key press throws, so the default bus keeps no catcher from
            // this test.
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("123456", catcher.password);
        assertTrue(keypad.isFinishing());
    }

    @Test
    public void weChatPayWithoutWeChatSaysSoAndSendsNothing() {
        OrderPayActivity page = openPay();
        page.findViewById(R.id.cb_wechat_pay).performClick();
        tap(page.findViewById(R.id.btn_go_pay));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // No payment request may reach the server.
        assertEquals(0, backend.count(PAY));
        assertFalse(page.isFinishing());
    }
}
