/*
 * Robolectric tests for the order list and the order actions: tabs by status, cancelling,
 * deleting, the order detail, revoking a return, the return shipment and the after-sale
 * application. An inline dispatcher records each request as its path and body, answers from
 * per-test overrides first, and otherwise builds its answers from the request itself, for example
 * one order whose status comes from the orderStatus field of the body. The tests open
 * MyOrdersActivity on a tab index and wait for the current page's rows. They then tap buttons on a
 * row or confirm a dialog, and check through requested() which path and body pairs reached the
 * server. setUp also stores a user and clears the click throttle so that the first tap of each
 * test is accepted.
 */
package com.dorsalix.gel.orders;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.ApplyForSaleActivity;
import com.dorsalix.gel.Activity.order.MyOrdersActivity;
import com.dorsalix.gel.Activity.order.OrderDetailActivity;
import com.dorsalix.gel.Activity.order.ReturnGoodsActivity;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J29 (orders by status), J30 (cancel, delete), J31 (order detail), J34 (after-sale application), J35 (revoke),
 * J36 (return shipment).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private MockWebServer server;
    /** Bodies of the requests, "path body". */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Answers that replace the usual ones, by the end of the request path. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    /**
     * Builds one order whose single goods line has goodsCount 2, which the list shows as its goods
     * total; orderId 7 is the id the return screens receive.
     */
    static String order(String no, String status, String store) {
        return "{\"orderId\":7,\"orderNo\":\"" + no + "\",\"orderStatus\":\"" + status + "\",\"storeId\":30,"
                + "\"storeName\":\"" + store + "\",\"orderPrice\":856,\"orderShipPrice\":20,"
                + "\"orderGoodsBody\":[{\"goodsCount\":2,\"goodsId\":5,\"goodsName\":\"光伏板\",\"goodsPrice\":\"428\"}]}";
    }

    /**
     * The detail of an order with status 110, used for every orderDetail request.
     */
    private static final String DETAIL = "{\"code\":1,\"data\":{"
            + "\"childrenOrderDO\":{\"orderNo\":\"NO-110\",\"orderId\":\"7\",\"orderStatus\":\"110\",\"storeId\":30,"
            + "\"storeName\":\"阳光旗舰店\",\"paymentName\":\"微信\",\"orderCreateTime\":\"2024-01-02 10:00:00\"},"
            + "\"childrenOrderInfoDO\":{\"orderNo\":\"NO-110\",\"orderPrice\":856,\"orderShipPrice\":20,"
            + "\"orderGoodsPrice\":856,\"orderOfficialWebsitePrice\":1000,\"balancePaymentAmount\":0},"
            + "\"childrenOrderNodeDO\":{},"
            + "\"orderAddressDO\":{\"receiver\":\"李四\",\"receiverPhone\":\"13800000000\",\"areaInfo\":\"江苏南京\"},"
            + "\"orderInvoiceDO\":{\"invoiceType\":0,\"invoiceTitle\":\"个人\"},"
            + "\"orderGoodsDOList\":[{\"goodsCount\":2,\"goodsId\":5,\"goodsName\":\"光伏板\",\"goodsPrice\":428}]}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body can be read only once, so it is read here for both the record and the
                // status check.
                String body = request.getBody().readUtf8();
                requests.add(path + " " + body);
                for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
                    // Matching is by the end of the path, so an override also covers the same path
                    // under any prefix.
                    if (path.endsWith(answer.getKey())) {
                        return answer.getValue();
                    }
                }
                if (path.endsWith("/order/orderPage")) {
                    // The order's status is copied from the request: a body with orderStatus=110
                    // gets the single order NO-110, and a body with none of the three statuses
                    // gets an empty records array.
                    String status = body.contains("orderStatus=110") ? "110" : body.contains("orderStatus=210") ? "210"
                            : body.contains("orderStatus=60") ? "60" : null;
                    String records = status == null ? "" : order("NO-" + status, status, "阳光旗舰店");
                    return new MockResponse().setBody("{\"code\":1,\"data\":{\"records\":[" + records + "]}}");
                }
                if (path.endsWith("/order/orderDetail")) {
                    return new MockResponse().setBody(DETAIL);
                }
                if (path.endsWith("/store/getLogisticsCompany")) {
                    return new MockResponse().setBody("{\"code\":1,\"data\":{\"顺丰速运\":\"SF\"}}");
                }
                if (path.endsWith("/orderReturn/getReturnInfo")) {
                    return new MockResponse().setBody("{\"code\":1,\"data\":{\"storeid\":30}}");
                }
                if (path.endsWith("/store/getStoreDate")) {
                    return new MockResponse().setBody("{\"code\":1,\"data\":{\"storeName\":\"阳光退货仓\"}}");
                }
                if (path.endsWith("/orderReturn/getApplyReturnInfo")) {
                    return new MockResponse().setBody("{\"code\":1,\"data\":{\"applyforId\":\"A-3\",\"applyforStoreid\":\"30\"}}");
                }
                // Everything else, such as cancel, delete, withdraw or a return application, gets
                // a plain success answer.
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\"}");
            }
        });
        server.start();
        TestSupport.useServer(server);
        MyUserDataBean.DataBean user = new MyUserDataBean.DataBean();
        // A stored user that carries a ConstructionSideUser is set up before any screen opens.
        user.setConstructionSideUser(new MyUserDataBean.DataBean.ConstructionSideUserBean());
        UserStore.saveUserData(user);
        // lastClickTime is static, so a tap in an earlier test run in the same class loader could
        // otherwise make the first tap here look too soon; setting it to 0 clears that.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private MyOrdersActivity openOrders(int index) {
        Intent intent = new Intent().putExtra("index", index);
        // The class name is set with the app's package, because the intent is built without a
        // Context.
        intent.setClassName("com.dorsalix.gel", MyOrdersActivity.class.getName());
        return Robolectric.buildActivity(MyOrdersActivity.class, intent).setup().get();
    }

    /** The rows of the list page shown by the pager, once they arrived (the status page leaves then). */
    private RecyclerView shownList(MyOrdersActivity activity) {
        ViewPager pager = activity.viewPager;
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView[] list = new RecyclerView[1];
        // The list is looked up again on every poll, since the page view can be replaced while its
        // data loads; the one-element array lets the lambda hand the list back.
        TestSupport.waitFor(() -> {
            list[0] = page.getView().findViewById(R.id.recyclerview_order);
            if (list[0] == null) {
                return false;
            }
            list[0].measure(0, 0);
            list[0].layout(0, 0, 1080, 4000);
            return list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /**
     * Entries are "path body", so a single substring such as "/order/cancelOrder orderNo=NO-110"
     * checks the path and a form field at once.
     */
    private boolean requested(String text) {
        for (String r : requests) {
            if (r.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void pressInLatestDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView ok = dialog.findViewById(R.id.tv_confirm_ok);
        // The label is checked before the click so that a different dialog cannot be confirmed by
        // mistake.
        assertEquals(label, ok.getText().toString());
        ok.performClick();
    }

    @Test
    public void unpaidTabShowsTheServedOrderWithCancelAndPay() {
        // Index 1 is the tab whose list request carries orderStatus=110, so its single row is
        // NO-110.
        MyOrdersActivity activity = openOrders(1);
        View row = shownList(activity).getChildAt(0);
        List<String> texts = TestSupport.texts(row);
        assertTrue(texts.toString(), texts.contains("阳光旗舰店"));
        assertTrue(texts.contains("待付款"));
        assertTrue(texts.contains("共2件商品"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel_order).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay_order).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_delete_order).getVisibility());
        assertTrue(requested("/complex/company/buyer/order/orderPage"));
        assertTrue(requested("orderStatus=110"));
    }

    @Test
    public void cancelAsksThenSendsTheOrderNumber() {
        MyOrdersActivity activity = openOrders(1);
        shownList(activity).getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否取消订单", ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        // Nothing may be sent until the dialog has been confirmed.
        assertFalse(requested("/order/cancelOrder"));
        pressInLatestDialog("是");
        TestSupport.waitFor(() -> requested("/complex/company/buyer/order/cancelOrder orderNo=NO-110"));
    }

    @Test
    public void cancelledTabDeletesAfterAsking() {
        // Index 6 sends orderStatus=210, so its single row is NO-210, which offers delete.
        MyOrdersActivity activity = openOrders(6);
        View row = shownList(activity).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete_order).getVisibility());
        row.findViewById(R.id.tv_delete_order).performClick();
        pressInLatestDialog("是");
        TestSupport.waitFor(() -> requested("/complex/company/buyer/order/delOrder orderNo=NO-210"));
        TestSupport.waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowOpensTheDetailWhichShowsTheOrder() {
        MyOrdersActivity activity = openOrders(1);
        shownList(activity).getChildAt(0).performClick();
        OrderDetailActivity detail = TestSupport.followStarted(activity);
        // The detail loads asynchronously, so the test waits for a field that only arrives with
        // the detail answer before reading the other texts.
        TestSupport.waitFor(() -> TestSupport.texts(detail.getWindow().getDecorView()).contains("李四"));
        List<String> texts = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("阳光旗舰店"));
        assertTrue(texts.contains("待付款"));
        assertTrue(texts.contains("地址：江苏南京"));
        assertTrue(texts.contains("NO-110"));
        assertTrue(requested("/order/orderDetail orderNo=NO-110"));
    }

    @Test
    public void returnsTabRevokesTheApplicationAfterAsking() {
        // Index 7 shows a row that offers the refund-state and return-logistics buttons.
        MyOrdersActivity activity = openOrders(7);
        View row = shownList(activity).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_refund_state).getVisibility());
        row.findViewById(R.id.tv_refund_state).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否撤销申请", ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        pressInLatestDialog("是");
        // Revoking first fetches the application and then withdraws it using the applyforId A-3
        // from that answer.
        TestSupport.waitFor(() -> requested("/orderReturn/getApplyReturnInfo"));
        TestSupport.waitFor(() -> requested("/wxApp/pub/orderReturn/withdrawReturnGoods"));
        TestSupport.waitFor(() -> requested("applyforId=A-3"));
        TestSupport.waitFor(() -> "撤销申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void returnShipmentNeedsACarrierFirst() {
        MyOrdersActivity activity = openOrders(7);
        shownList(activity).getChildAt(0).findViewById(R.id.tv_refund_logist).performClick();
        ReturnGoodsActivity shipment = TestSupport.followStarted(activity);
        // The long extra 7 is the orderId of the served order.
        assertEquals(7L, shipment.getIntent().getLongExtra(ReturnGoodsActivity.ORDER_ID_KEY, 0));
        // The recipient line is filled from the getStoreDate answer, which arrives after
        // getReturnInfo has named store 30.
        TestSupport.waitFor(() -> TestSupport.texts(shipment.getWindow().getDecorView()).contains("收    件   人：阳光退货仓"));
        assertTrue(requested("/orderReturn/getReturnInfo applyforId=A-3"));
        shipment.findViewById(R.id.returns_goods_submit).performClick();
        assertEquals("请选择物流公司名称", ShadowToast.getTextOfLatestToast());
        // Without a carrier the submit stops at the toast and sends no logistics request.
        assertFalse(requested("/orderReturn/logisticsInformation"));
    }

    @Test
    public void aRecordedCarrierWithoutTheCarrierListStillOpensTheShipment() {
        // A 500 answer for the carrier list, together with a return info that already records a
        // carrier and a tracking number.
        answers.put("/store/getLogisticsCompany", new MockResponse().setResponseCode(500));
        answers.put("/orderReturn/getReturnInfo", new MockResponse().setBody(
                "{\"code\":1,\"data\":{\"storeid\":30,\"returnLogisticslcompany\":\"SF\",\"returnLogisticslnum\":\"SF12345678\"}}"));
        MyOrdersActivity activity = openOrders(7);
        shownList(activity).getChildAt(0).findViewById(R.id.tv_refund_logist).performClick();
        ReturnGoodsActivity shipment = TestSupport.followStarted(activity);
        // A carrier that is already recorded switches the submit label and fills in the tracking
        // number, even though the carrier list failed.
        TestSupport.waitFor(() -> "修改物流".equals(((TextView) shipment.findViewById(R.id.returns_goods_submit)).getText().toString()));
        assertEquals("SF12345678", ((TextView) shipment.findViewById(R.id.logistics_number)).getText().toString());
        TestSupport.waitFor(() -> TestSupport.texts(shipment.getWindow().getDecorView()).contains("收    件   人：阳光退货仓"));
        // String.valueOf guards against a null toast text while polling; the failure is shown as a
        // toast that starts with the status code 500.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("500"));
    }

    @Test
    public void afterSaleApplicationSendsTheGoodsAndTheReason() {
        // The after-sale screen is opened directly with order id 7, whose served detail lists
        // goods id 5 with a count of 2.
        Intent intent = new Intent().putExtra(ApplyForSaleActivity.ORDER_ID_KEY, 7L);
        intent.setClassName("com.dorsalix.gel", ApplyForSaleActivity.class.getName());
        ApplyForSaleActivity activity = Robolectric.buildActivity(ApplyForSaleActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains("共2件商品"));
        ((TextView) activity.findViewById(R.id.edit_reason)).setText("组件破损");
        activity.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> requested("/orderReturn/applyReturnGoodsBySelfSupport"));
        // The form is URL-encoded: questionDesc is the reason typed above in UTF-8
        // percent-encoding, and goodsId is the list [5] encoded the same way.
        assertTrue(requested("questionDesc=%E7%BB%84%E4%BB%B6%E7%A0%B4%E6%8D%9F"));
        assertTrue(requested("goodsId=%5B5%5D"));
        TestSupport.waitFor(() -> "申请退货成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
