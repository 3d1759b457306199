/*
 * Opens OrderConfirmActivity the way cart checkout does, with the first served cart row as a
 * serializable extra, and checks the shown address, invoice and totals. It then tests each payment
 * path: balance with card and password, the union fallback, a missing pay password, a refused
 * order, WeChat with and without the app, no method chosen, and EPC orders submitted for a site
 * owner. setUp answers the address, invoice, freight and stock calls that a page load makes. Each
 * test adds its commit and payment answers after the page opens. Type-5 tests post a sticky site
 * bean before opening the page, and tearDown clears sticky events so the bean cannot reach later
 * tests.
 */
package com.dorsalix.gel.cart;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.PayUnionChooseActivity;
import com.dorsalix.gel.Activity.mine.ModifyPayPswActivity;
import com.dorsalix.gel.Activity.order.OrderConfirmActivity;
import com.dorsalix.gel.Activity.pay.PaySuccessActivity;
import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.v.ChooseCardDialog;
import com.dorsalix.gel.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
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

import okhttp3.mockwebserver.MockWebServer;

import static com.dorsalix.gel.cart.CartBackend.body;
import static com.dorsalix.gel.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J23-J26: the order confirmation page as the cart opens it, and its payments. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {
    private static final String COMMIT = "/complex/company/buyer/order/commitOrder";
    private MockWebServer server;
    private CartBackend backend;
    private ActivityController<OrderConfirmActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = new CartBackend();
        // Both sides are answered, so buyer (type 1) and EPC (type 5) users find the same default
        // address 9 and invoice 4; a test can still replace one side's answer.
        for (String side : new String[]{"buyer", "epc"}) {
            backend.answer("/complex/company/" + side + "/userAddress/getUserDefaultAddress", "{\"code\":1,\"msg\":\"ok\",\"data\":"
                    + "{\"userAddressId\":9,\"receiver\":\"王五\",\"receiverPhone\":\"13900000000\",\"firstAreaName\":\"江苏省\","
                    + "\"secondAreaName\":\"南京市\",\"thirdAreaName\":\"玄武区\",\"areaInfo\":\"中山路1号\",\"firstAreaCode\":32}}");
            backend.answer("/complex/company/" + side + "/invoice/getDefaultInvoice", "{\"code\":1,\"data\":"
                    + "{\"invoiceTitle\":\"个人\",\"userInvoiceId\":\"4\"}}");
        }
        // The freight answer's only key equals storeId 2 of the cart rows.
        backend.answer("/wxApp/pub/shoppingcart/getFreightForOrder", "{\"code\":1,\"data\":{\"2\":0}}");
        // A stock answer for sku s11, the sku of the one row the page receives.
        backend.answer("/wxApp/visitor/jd/orderStorageJD", "{\"code\":1,\"data\":[{\"code\":\"1\",\"msg\":\"有货\",\"skuId\":\"s11\"}]}");
        server = new MockWebServer();
        server.setDispatcher(backend);
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        // The default bus keeps sticky events from test to test, so the site bean posted by EPC
        // tests is removed here.
        EventBus.getDefault().removeAllStickyEvents();
        server.shutdown();
    }

    /** The page as the cart's checkout opens it, with one chosen row, once address and invoice are in. */
    private OrderConfirmActivity openConfirm() {
        OrderConfirmActivity page = startConfirm();
        // The page is ready once the invoice title and address text are shown and the stock
        // request has been sent; tests then register their payment answers.
        TestSupport.waitFor(() -> text(page, R.id.tv_invoice_up).equals("个人") && !text(page, R.id.tv_address).isEmpty()
                && backend.last("/wxApp/visitor/jd/orderStorageJD") != null);
        return page;
    }

    /** The page as the cart's checkout opens it, with one chosen row, not waiting for anything. */
    private OrderConfirmActivity startConfirm() {
        CartListInfo cart = JsonUtils.fromJson(CartBackend.CART, CartListInfo.class);
        // Keeps only row 0 (goodsId 11, 3 × 12.5, sku s11), as if just that row were checked in
        // the cart.
        cart.getData().setRecords(cart.getData().getRecords().subList(0, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra(OrderConfirmActivity.NEW_COMMIT_ORDER_INFO_KEY, cart);
        // The intent is passed to buildActivity so that onCreate already sees the extra.
        controller = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(OrderConfirmActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Balance pay: the card list, a card, the pay password. */
    private void payByBalance(OrderConfirmActivity page) {
        // One card, id 3, which the commit body is later expected to carry as cardId=3.
        backend.answer("/complex/company/buyer/userBalance/findMyAllBalances", "{\"code\":1,\"msg\":\"ok\",\"data\":"
                + "{\"availableCardList\":[{\"cardId\":3,\"cardNo\":\"C003\",\"balance\":500,\"totalFee\":500,\"desc\":\"通用\",\"state\":1}]}}");
        tap(page.findViewById(R.id.rl_balance_pay));
        // The card dialog is polled for rather than asserted, because it depends on the balance
        // reply from the server thread.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseCardDialog);
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> cards.getChildCount() == 1);
        // Choosing the card opens the password dialog, which becomes the latest dialog.
        cards.getChildAt(0).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // Checks that this is the balance password dialog. Typing six digits into it is all the
        // tests do before expecting the commit; no confirm is clicked.
        assertEquals("付款方式：我的余额", ((TextView) password.findViewById(R.id.tv_password_subtitle)).getText().toString());
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
    }

    @Test
    public void theConfirmationShowsAddressInvoiceAndTotals() {
        CartBackend.signIn(1);
        OrderConfirmActivity page = openConfirm();
        assertEquals("王五", text(page, R.id.tv_address_username));
        assertEquals("地址：江苏省南京市玄武区中山路1号", text(page, R.id.tv_address));
        // The count is row 0's 3 pieces, and the total is 3 × 12.50 = 37.50.
        assertEquals("3", text(page, R.id.tv_good_count_num));
        assertEquals("¥37.50", text(page, R.id.tv_total_amount));
        // getPath keeps the query, which is where the sku travels.
        String stock = backend.last("/wxApp/visitor/jd/orderStorageJD").getPath();
        assertTrue(stock, stock.contains("s11"));
    }

    @Test
    public void balancePaymentWithThePasswordReachesSuccessOnTheServersYes() {
        CartBackend.signIn(1);
        OrderConfirmActivity page = openConfirm();
        // A code-1 answer with an empty data object, for the commit the password triggers.
        backend.answer(COMMIT, "{\"code\":1,\"msg\":\"ok\",\"data\":{}}");
        payByBalance(page);

        // The page finishing marks the payment as done; the commit body is read only after that.
        TestSupport.waitFor(page::isFinishing);
        String sent = body(backend.last(COMMIT));
        // The balance method is sent as paymentId=10, together with the chosen card and the typed
        // password.
        assertTrue(sent, sent.contains("paymentId=10"));
        assertTrue(sent, sent.contains("cardId=3"));
        assertTrue(sent, sent.contains("cardPass=123456"));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("余额支付", next.getStringExtra("arg_pay_enum"));
        // The price extra equals the order total of 3 × 12.5.
        assertEquals(37.5, next.getDoubleExtra("arg_price", 0), 0.001);
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertTrue(TestSupport.texts(success.getWindow().getDecorView()).contains("¥37.50"));
    }

    @Test
    public void aBalanceThatDoesNotCoverTheOrderLeadsToTheUnionPayment() {
        CartBackend.signIn(1);
        OrderConfirmActivity page = openConfirm();
        // The same balance steps, but unionPay true in the commit answer leads to
        // PayUnionChooseActivity instead of success.
        backend.answer(COMMIT, "{\"code\":1,\"msg\":\"ok\",\"data\":{\"unionPay\":true,\"prepayId\":\"pp1\"}}");
        payByBalance(page);

        TestSupport.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PayUnionChooseActivity.class.getName(), next.getComponent().getClassName());
        // The page stays open under the started union screen.
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutAPayPasswordTheCardLeadsToSettingOne() {
        // The same user 7, but without the isPayPswExist flag that signIn sets.
        UserStore.saveUserData(JsonUtils.fromJson("{\"token\":\"tk\",\"constructionSideUser\":{\"id\":7,\"userType\":1}}",
                MyUserDataBean.DataBean.class));
        OrderConfirmActivity page = openConfirm();
        // Registered before the card click, so the page gets this reply and not a 404.
        backend.answer("/wxPhotovoltaic/constructionSide/user/validatePayPassword", "{\"code\":1,\"msg\":\"ok\",\"data\":\"0\"}");
        backend.answer("/complex/company/buyer/userBalance/findMyAllBalances", "{\"code\":1,\"msg\":\"ok\",\"data\":"
                + "{\"availableCardList\":[{\"cardId\":3,\"cardNo\":\"C003\",\"balance\":500,\"totalFee\":500,\"state\":1}]}}");
        tap(page.findViewById(R.id.rl_balance_pay));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseCardDialog);
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> cards.getChildCount() == 1);
        // No password is typed here; the card click alone must lead away from the page.
        cards.getChildAt(0).performClick();

        TestSupport.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(ModifyPayPswActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // No order may be committed before a password exists.
        assertEquals(0, backend.count(COMMIT));
    }

    @Test
    public void balancePaymentStaysOnThePageOnTheServersNo() {
        CartBackend.signIn(1);
        OrderConfirmActivity page = openConfirm();
        // A code-0 answer with per-goods errors; goodsid 11 is the page's only row, so its message
        // is expected under that row.
        backend.answer(COMMIT, "{\"code\":0,\"msg\":\"库存不足\",\"data\":{\"erordata\":[{\"goodsid\":11,\"msg\":\"库存不足\"}]}}");
        payByBalance(page);

        TestSupport.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // A null here confirms that no activity was started after the refusal.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        RecyclerView goods = page.findViewById(R.id.recyclerview_goods);
        // The row shows the server's message after a prompt prefix.
        TestSupport.waitFor(() -> TestSupport.texts(goods).contains("提示：库存不足"));
    }

    @Test
    public void weChatPayWithoutWeChatSaysSoAndSendsNothing() {
        CartBackend.signIn(1);
        OrderConfirmActivity page = openConfirm();
        // Selects WeChat, but in this test no package is installed under WeChat's name in
        // Robolectric's package manager.
        page.findViewById(R.id.cb_wechat_pay).performClick();
        tap(page.findViewById(R.id.btn_go_pay));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        // Lets posted work run, so a late commit would still be counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, backend.count(COMMIT));
        assertFalse(page.isFinishing());
    }

    @Test
    public void withWeChatTheOrderIsSentAndOnlyWeChatsPaidAnswerOpensSuccess() {
        CartBackend.signIn(1);
        // Installs a package under WeChat's name in the shadow package manager, so the page treats
        // WeChat as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        OrderConfirmActivity page = openConfirm();
        backend.answer(COMMIT, "{\"code\":1,\"msg\":\"ok\",\"data\":{\"appId\":\"wxa\",\"partnerId\":\"p1\","
                + "\"prepayId\":\"pp1\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"wxPackage\":\"Sign=WXPay\"}}");
        page.findViewById(R.id.cb_wechat_pay).performClick();
        tap(page.findViewById(R.id.btn_go_pay));
        // The commit goes out, and its body must carry paymentId=20 for WeChat.
        TestSupport.waitFor(() -> backend.last(COMMIT) != null);
        assertTrue(body(backend.last(COMMIT)).contains("paymentId=20"));
        // Waits until the main looper has drained, so the next check sees the page after the
        // reply's work has run.
        TestSupport.waitFor(() -> ShadowLooper.getShadowMainLooper().isIdle());
        assertFalse("the server's reply alone does not mark the order paid", page.isFinishing());

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A fresh WXPayEntryActivity delivers the result, and the open page must react to it.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // Only the ERR_OK result finishes the page and opens success with the WeChat method.
        assertTrue(page.isFinishing());
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("微信支付", next.getStringExtra("arg_pay_enum"));
    }

    @Test
    public void payingWithNoMethodChosenAsksForOne() {
        CartBackend.signIn(1);
        OrderConfirmActivity page = openConfirm();
        // Neither balance nor WeChat was chosen before the pay button was tapped.
        tap(page.findViewById(R.id.btn_go_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.count(COMMIT));
    }

    @Test
    public void anEpcOrderIsSubmittedForTheOwnerToPay() {
        // Type-5 users submit through the epc paths answered in setUp.
        CartBackend.signIn(5);
        SiteApplicationBean.DataBean site = JsonUtils.fromJson("{\"id\":21,\"userId\":8,\"userName\":\"owner8\",\"actualName\":\"赵六\"}",
                SiteApplicationBean.DataBean.class);
        // Posted sticky before the page is created, so the bean is already there whenever the page
        // reads it; tearDown removes it.
        EventBus.getDefault().postSticky(site);
        backend.answer("/complex/company/epc/order/commitOrder", "{\"code\":1,\"success\":true,\"msg\":\"ok\"}");
        OrderConfirmActivity page = openConfirm();
        // For EPC users the button reads submit instead of pay, and balance pay is hidden.
        assertEquals("提交订单", text(page, R.id.btn_go_pay));
        assertEquals(View.GONE, page.findViewById(R.id.rl_balance_pay).getVisibility());

        tap(page.findViewById(R.id.btn_go_pay));
        TestSupport.waitFor(page::isFinishing);
        assertEquals("订单生成成功，待业主支付！", ShadowToast.getTextOfLatestToast());
        String sent = body(backend.last("/complex/company/epc/order/commitOrder"));
        // projectId is the site bean's id 21, shopUserName is its userName, and address id 9 comes
        // from setUp's default address.
        assertTrue(sent, sent.contains("projectId=21"));
        assertTrue(sent, sent.contains("shopUserName=owner8"));
        assertTrue(sent, sent.contains("userAddressId=9"));
    }

    @Test
    public void anEpcOrderWithoutADefaultAddressAsksForOneAndSendsNothing() {
        CartBackend.signIn(5);
        SiteApplicationBean.DataBean site = JsonUtils.fromJson("{\"id\":21,\"userId\":8,\"userName\":\"owner8\",\"actualName\":\"赵六\"}",
                SiteApplicationBean.DataBean.class);
        EventBus.getDefault().postSticky(site);
        // Overrides setUp's epc address answer with null data; the buyer answer stays.
        backend.answer("/complex/company/epc/userAddress/getUserDefaultAddress", "{\"code\":1,\"data\":null}");
        backend.answer("/complex/company/epc/order/commitOrder", "{\"code\":1,\"success\":true,\"msg\":\"ok\"}");
        // Uses startConfirm, because openConfirm waits for address text that never arrives here.
        OrderConfirmActivity page = startConfirm();
        TestSupport.waitFor(() -> text(page, R.id.tv_invoice_up).equals("个人")
                && backend.last("/complex/company/epc/userAddress/getUserDefaultAddress") != null);
        // Lets the page finish handling the null-address reply on the main thread before the tap.
        TestSupport.waitFor(() -> ShadowLooper.getShadowMainLooper().isIdle());

        tap(page.findViewById(R.id.btn_go_pay));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // Counted after idling, so a delayed commit would still show up.
        assertEquals(0, backend.count("/complex/company/epc/order/commitOrder"));
        assertFalse(page.isFinishing());
    }
}
