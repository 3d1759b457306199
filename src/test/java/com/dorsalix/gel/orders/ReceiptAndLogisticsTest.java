/*
 * Robolectric tests that start from the order detail of an order awaiting receipt (status 140).
 * They cover confirming receipt, which must upload an acceptance-sheet photo first, and viewing
 * the logistics track. Served answers every detail request with DETAIL_140, and each test adds the
 * answer for its other endpoint before the request goes out. openDetail waits until the
 * confirm-receipt button is visible, which shows that the detail answer has been applied, and the
 * picture helper writes a small PNG for the picker result.
 */
package com.dorsalix.gel.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorsalix.gel.Activity.OrderLogisticsTrackingActivity;
import com.dorsalix.gel.Activity.order.OrderDetailActivity;
import com.dorsalix.gel.Activity.shine.ConfirmTheReceiptGoodsActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J32 (confirm receipt with the acceptance-sheet photo) and J33 (logistics), from the order detail. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptAndLogisticsTest {
    private Served served;

    /**
     * The node object supplies the driver's name and phone number, which the logistics screen
     * shows on one line.
     */
    private static final String DETAIL_140 = "{\"code\":1,\"data\":{"
            + "\"childrenOrderDO\":{\"orderNo\":\"NO-140\",\"orderId\":\"8\",\"orderStatus\":\"140\",\"storeId\":30,"
            + "\"storeName\":\"阳光旗舰店\",\"paymentName\":\"微信\"},"
            + "\"childrenOrderInfoDO\":{\"orderNo\":\"NO-140\",\"orderPrice\":856,\"orderShipPrice\":20,"
            + "\"orderGoodsPrice\":856,\"orderOfficialWebsitePrice\":1000},"
            + "\"childrenOrderNodeDO\":{\"supplierContactPerson\":\"王经理\",\"supplierContactPhone\":\"025-1234\","
            + "\"driverContactPerson\":\"赵师傅\",\"driverContactPhone\":\"13900000000\",\"outboundOrderImage\":\"/o.jpg\"},"
            + "\"orderAddressDO\":{\"receiver\":\"李四\",\"areaInfo\":\"江苏南京\"},"
            + "\"orderInvoiceDO\":{\"invoiceType\":1},"
            + "\"orderGoodsDOList\":[{\"goodsCount\":1,\"goodsId\":5,\"goodsName\":\"逆变器\",\"goodsPrice\":856}]}}";

    @Before
    public void setUp() throws Exception {
        served = new Served().answer("/order/orderDetail", DETAIL_140);
    }

    @After
    public void tearDown() throws Exception {
        served.shutdown();
    }

    /** The detail of an order awaiting receipt, opened by its id as the app's links do. */
    private OrderDetailActivity openDetail() {
        // The order id is passed as an int extra, and the detail screen itself fetches what it
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.EXTRA_ORDER_ID, 8);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The confirm button becomes visible only once status 140 has arrived, so this wait also
        // proves that the detail has loaded.
        TestSupport.waitFor(() -> detail.findViewById(R.id.tv_confirm_receive).getVisibility() == View.VISIBLE);
        return detail;
    }

    private Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sheet.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 PNG in the cache directory gives the screen a real, decodable image behind
            // the returned URI.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void receiptNeedsTheAcceptancePhotoThenSendsIt() throws Exception {
        OrderDetailActivity detail = openDetail();
        detail.findViewById(R.id.tv_confirm_receive).performClick();
        ConfirmTheReceiptGoodsActivity receipt = TestSupport.followStarted(detail);
        assertTrue(TestSupport.texts(receipt.findViewById(R.id.et_order_number)).contains("NO-140"));

        receipt.findViewById(R.id.bt_commit).performClick();
        assertEquals("请上传验收单照片", ShadowToast.getTextOfLatestToast());
        // A refused tap sends no completeOrder request.
        assertNull(served.request("completeOrder"));

        // The upload answer is registered before the photo is picked, because the upload starts as
        // soon as the result is received.
        served.answer("/visitor/file/upload", "{\"code\":1,\"data\":[{\"fileUrl\":\"/up/sheet.jpg\"}]}");
        receipt.findViewById(R.id.iv_acceptance_sheet_photo).performClick();
        Served.clickInLatestDialog("拍照或选择图片");
        ShadowActivity shadow = Shadows.shadowOf(receipt);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker is started with request code 188, and the result has to be delivered for that
        // same request.
        assertEquals(188, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        // Waiting for the upload request confirms that the picked file was sent, though its answer
        // may still be on its way.
        served.waitForRequest("/wxPhotovoltaic/visitor/file/upload");

        // Until the upload's answer arrived, a tap still asks for the photo and sends nothing.
        TestSupport.waitFor(() -> {
            receipt.findViewById(R.id.bt_commit).performClick();
            return served.request("/complex/company/buyer/order/completeOrder") != null;
        });
        String sent = served.request("completeOrder");
        // acceptanceSheetImage carries the fileUrl from the upload answer, URL-encoded.
        assertTrue(sent, sent.contains("acceptanceSheetImage=%2Fup%2Fsheet.jpg"));
        assertTrue(sent, sent.contains("orderNo=NO-140"));
        TestSupport.waitFor(receipt::isFinishing);
        // The success toast is checked after finishing starts, since both follow the completeOrder
        // answer.
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logisticsShowsTheServedTrack() {
        // Two track entries are served, and both have to show.
        served.answer("/order/getLogisticsInfo", "{\"code\":1,\"data\":{\"orderTrack\":["
                + "{\"content\":\"已签收\",\"msgTime\":\"2024-01-03 09:00\"},"
                + "{\"content\":\"已从南京仓发出\",\"msgTime\":\"2024-01-02 18:00\"}]}}");
        OrderDetailActivity detail = openDetail();
        detail.findViewById(R.id.tv_chakan_wuliu).performClick();
        OrderLogisticsTrackingActivity logistics = TestSupport.followStarted(detail);
        View root = logistics.getWindow().getDecorView();
        // The decor view is measured and laid out on every poll so that the track list binds its
        // rows once the answer has arrived.
        TestSupport.waitFor(() -> {
            root.measure(0, 0);
            root.layout(0, 0, 1080, 1920);
            return TestSupport.texts(root).contains("已从南京仓发出");
        });
        List<String> texts = TestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("已签收"));
        assertTrue(texts.contains("订单编号：NO-140"));
        // The driver line comes from childrenOrderNodeDO in DETAIL_140, not from the logistics
        // answer.
        assertTrue(texts.contains("司机：赵师傅  13900000000"));
        assertNotNull(served.request("/complex/company/buyer/order/getLogisticsInfo orderNo=NO-140"));
    }
}
