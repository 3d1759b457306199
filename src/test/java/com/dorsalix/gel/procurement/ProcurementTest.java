/*
 * Robolectric tests of the equipment purchase screens: the category tree, a category's goods list,
 * the purchase landing tiles, a project cart with its checkout, and the company order detail in
 * several statuses. Each test gets a fresh MockWebServer routed in through TestSupport.useServer
 * and scripts its answers with TestSupport.routes. It then builds the activity and waits for the
 * scripted text to appear before asserting on requests, visibility and started intents. openCart
 * and openOrder hold the shared setup: they build the screen with its extras and wait until the
 * loaded data is laid out. openOrder also signs in and serves one detail JSON carrying the status
 * under test.
 */
package com.dorsalix.gel.procurement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.good.GoodListActivity;
import com.dorsalix.gel.Activity.order.OrderConfirmActivity;
import com.dorsalix.gel.Activity.shine.CartActivity;
import com.dorsalix.gel.Activity.shine.CompanyOrderDetailActivity;
import com.dorsalix.gel.Activity.shine.EquipmentListActivity;
import com.dorsalix.gel.Activity.shine.EquipmentPurchaseActivity;
import com.dorsalix.gel.Activity.shine.GoodsCategoryActivity;
import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 32-35 of issue 16: equipment categories and lists, the purchase landing, the project cart, a company order. */
@RunWith(RobolectricTestRunner.class)
public class ProcurementTest {
    private static final String CATEGORIES = "/wxPhotovoltaic/visitor/emallClass/emallClasstop";
    private static final String GOODS = "/wxSolr//visitor/solr/pageListJson";
    private static final String BUYER_CART = "/complex/company/buyer/userCart/page";
    private static final String EPC_CART = "/complex/company/epc/userCart/page";
    /**
     * One cart line: cart 5 holding three units of goods 11, the ids and count the cart tests
     * check later.
     */
    private static final String CART = "{\"code\":1,\"data\":{\"records\":["
            + "{\"cartId\":5,\"goodsId\":11,\"goodsName\":\"逆变器A\",\"goodsCount\":3,\"goodsPrice\":12.5,\"goodsOfficialWebsitePrice\":15,"
            + "\"storeName\":\"光伏店\",\"minCount\":1,\"isOffLine\":0}]}}";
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


    @Test
    public void categoriesShowTheFirstOnesChildrenAndOpenTheirProductList() {
        // The first top category holds a group with one leaf, id 77; the second has no children,
        // so its name can only appear as a top-level entry.
        server.setDispatcher(TestSupport.routes(CATEGORIES, "{\"code\":1,\"data\":[{\"name\":\"光伏\",\"catid\":\"1\","
                + "\"children\":[{\"name\":\"组件类\",\"children\":[{\"name\":\"单晶组件\",\"catid\":\"77\"}]}]},"
                + "{\"name\":\"储能\",\"catid\":\"2\",\"children\":[]}]}"));
        GoodsCategoryActivity activity = Robolectric.buildActivity(GoodsCategoryActivity.class).setup().get();
        // Waiting for the leaf name shows the first category's children were drawn without any
        // tap.
        TestSupport.waitFor(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains("单晶组件"));
        // Looked up after the load: while loading, the status page stands in for the lists.
        RecyclerView right = activity.findViewById(R.id.recyclerview_right_catedetail);
        List<String> texts = TestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("储能"));
        assertTrue(texts.contains("组件类"));

        // Each row of the right list holds a grid of leaves; the first cell of the first row is
        // the leaf with id 77.
        RecyclerView grid = right.getChildAt(0).findViewById(R.id.recycler_second_detail);
        grid.getChildAt(0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipmentListActivity.class.getName(), next.getComponent().getClassName());
        // The started list receives the leaf's catid, not the top category's.
        assertEquals("77", next.getStringExtra(EquipmentListActivity.CATEGORY_ID_EXTRA));
    }

    @Test
    public void productListAsksForItsCategoryAndShowsTheGoods() throws Exception {
        server.setDispatcher(TestSupport.routes(GOODS, "{\"code\":1,\"data\":{\"data\":[{\"goodsId\":3,"
                + "\"goodsName\":\"逆变器X\",\"aprice\":\"85\",\"gwPrice\":\"100\",\"ebuyPrice\":\"90\",\"storeId\":30}]}}"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EquipmentListActivity.class)
                .putExtra(EquipmentListActivity.CATEGORY_ID_EXTRA, "77");
        EquipmentListActivity activity = Robolectric.buildActivity(EquipmentListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains("逆变器X"));
        // The query carries the category from the extra, along with l=3 and the first page.
        String path = TestSupport.request(server, GOODS).getPath();
        assertTrue(path, path.contains("cid=77"));
        assertTrue(path, path.contains("l=3"));
        assertTrue(path, path.contains("page=1"));
    }

    @Test
    public void aPurchaseTileOpensTheEquipmentGoodsOfItsCategory() {
        EquipmentPurchaseActivity activity = Robolectric.buildActivity(EquipmentPurchaseActivity.class).setup().get();
        // The inverter tile opens the goods list with a fixed category id and the equipment flag
        // set.
        activity.findViewById(R.id.ll_inverter).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50157", next.getStringExtra("category_id"));
        assertTrue(next.getBooleanExtra("is_equipment", false));
    }

    /**
     * Waits until the list is back in the window, its adapter holds the one served line and that
     * line has been laid out as a child, so callers can click row 0 at once.
     */
    private CartActivity openCart(int projectId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CartActivity.class)
                .putExtra(CartActivity.PROJECT_ID_EXTRA, projectId);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
        // The status pages take the list out of the window until the cart has loaded.
        TestSupport.waitFor(() -> {
            RecyclerView list = cart.findViewById(R.id.recyclerview_cartlist);
            return list != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1;
        });
        return cart;
    }

    @Test
    public void projectCartListsItsGoodsAndChecksOutTheChosenOnes() throws Exception {
        server.setDispatcher(TestSupport.routes(BUYER_CART, CART));
        CartActivity cart = openCart(9);
        // The cart request sends JSON carrying the project id from the intent.
        String sent = TestSupport.request(server, BUYER_CART).getBody().readUtf8();
        assertTrue(sent, sent.contains("\"projectId\":9"));

        RecyclerView list = cart.findViewById(R.id.recyclerview_cartlist);
        // Choosing the only line puts 3, its goodsCount, into the checkout label.
        list.getChildAt(0).findViewById(R.id.checkbox_good_item).performClick();
        assertEquals("去结算(3)", ((TextView) cart.findViewById(R.id.tv_gopay)).getText().toString());
        TestSupport.allowNextTap();
        cart.findViewById(R.id.tv_gopay).performClick();
        Activity next = TestSupport.followStarted(cart);
        assertTrue(next instanceof OrderConfirmActivity);
        // The chosen lines travel as a serializable CartListInfo; the first record is goods 11
        // from the served cart.
        CartListInfo info = (CartListInfo) next.getIntent().getSerializableExtra("new_commit_order_info");
        assertEquals(11, info.getData().getRecords().get(0).getGoodsId());
    }

    @Test
    public void checkoutWithNothingChosenOnlyTellsSo() throws Exception {
        server.setDispatcher(TestSupport.routes(BUYER_CART, CART));
        CartActivity cart = openCart(9);
        TestSupport.allowNextTap();
        cart.findViewById(R.id.tv_gopay).performClick();
        // With nothing chosen the tap only shows a toast, and no activity is started.
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void anEpcUsersCartComesFromTheEpcEndpointFromTheFirstLoad() throws Exception {
        // After signIn(5) only the EPC route is served; takeRequest returns the very first
        // request, so a buyer cart request made first would fail the path check.
        TestSupport.signIn(5);
        server.setDispatcher(TestSupport.routes(EPC_CART, CART));
        openCart(9);
        RecordedRequest first = server.takeRequest();
        assertEquals(EPC_CART, first.getPath());
    }

    /**
     * Twelve hours before now in the date format the server sends, used as the order creation
     * time.
     */
    private static final String HALF_A_DAY_AGO = com.dorsalix.gel.Tools.DateUtils.format(
            System.currentTimeMillis() - 12 * 3600 * 1000L, "yyyy-MM-dd HH:mm:ss");
    /**
     * One company order with a single line of two 光伏板 at 428, a delivery contact, a receipt image
     * and a problem note that the status tests look for.
     */
    private static final String DETAIL = "{\"code\":1,\"data\":{"
            + "\"childrenOrderDO\":{\"orderNo\":\"NO-140\",\"orderId\":\"7\",\"orderStatus\":\"140\",\"storeId\":30,"
            + "\"storeName\":\"阳光旗舰店\",\"paymentName\":\"微信\",\"orderCreateTime\":\"2024-01-02 10:00:00\"},"
            + "\"childrenOrderInfoDO\":{\"orderNo\":\"NO-140\",\"orderPrice\":856,\"orderShipPrice\":20,"
            + "\"orderGoodsPrice\":856,\"orderOfficialWebsitePrice\":1000,\"balancePaymentAmount\":0},"
            + "\"childrenOrderNodeDO\":{\"orderCreateTime\":\"" + HALF_A_DAY_AGO + "\","
            + "\"supplierContactPerson\":\"赵六\",\"supplierContactPhone\":\"13900000000\","
            + "\"acceptanceSheetImage\":\"/sheet.png\",\"problemDescription\":\"外包装破损\"},"
            + "\"orderAddressDO\":{\"receiver\":\"李四\",\"receiverPhone\":\"13800000000\",\"areaInfo\":\"江苏南京\"},"
            + "\"orderInvoiceDO\":{\"invoiceType\":0,\"invoiceTitle\":\"个人\"},"
            + "\"orderGoodsDOList\":[{\"goodsCount\":2,\"goodsId\":5,\"goodsName\":\"光伏板\",\"goodsPrice\":428}]}}";

    private CompanyOrderDetailActivity openOrder(String status) {
        TestSupport.signIn(3);
        // Every "140" in the JSON is the order number suffix or the status, so one replace swaps
        // in another status; e.g. openOrder("160") serves NO-160 with status 160.
        String detail = DETAIL.replace("140", status);
        // Both detail endpoints serve the same JSON, so the screen gets it whichever one it calls.
        server.setDispatcher(TestSupport.routes("/complex/company/buyer/order/orderDetailAdmin", detail,
                "/complex/company/buyer/order/orderDetail", detail));
        // The list record passes orderNo NO-<status> and userId 8; the detail request must echo
        // both.
        OrderInfo.DataBean.RecordsBean record = JsonUtils.fromJson("{\"orderNo\":\"NO-" + status + "\",\"userId\":8}",
                OrderInfo.DataBean.RecordsBean.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CompanyOrderDetailActivity.class)
                .putExtra("orede_name", "全部").putExtra("order_detail_info", record);
        CompanyOrderDetailActivity activity = Robolectric.buildActivity(CompanyOrderDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains("光伏板"));
        return activity;
    }

    @Test
    public void companyOrderShowsItsGoodsStatusAndDeliveryWithoutOrderActions() {
        CompanyOrderDetailActivity detail = openOrder("140");
        String admin = TestSupport.request(server, "/complex/company/buyer/order/orderDetailAdmin").getBody().readUtf8();
        // The record's userId 8 is sent as epcUserId.
        assertTrue(admin, admin.contains("orderNo=NO-140") && admin.contains("epcUserId=8"));
        List<String> texts = TestSupport.texts(detail.getWindow().getDecorView());
        // Status 140 shows as 待收货, with delivery details visible and the receipt block hidden.
        assertTrue(texts.toString(), texts.contains("待收货"));
        assertTrue(texts.contains("赵六"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_delivery_information).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_receipt).getVisibility());
        // The company view only shows the order: its action buttons stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm_receive).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel_order).getVisibility());
    }

    @Test
    public void aCompletedOrderShowsItsReceipt() {
        // Status 160 shows as 已完成, with the receipt block and its problem description.
        CompanyOrderDetailActivity detail = openOrder("160");
        List<String> texts = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("已完成"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_receipt).getVisibility());
        assertTrue(texts.contains("外包装破损"));
    }

    @Test
    public void anOrderAwaitingReviewCountsDownWhatIsLeftOfItsWeek() {
        CompanyOrderDetailActivity detail = openOrder("10");
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("待审核"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_count_down).getVisibility());
        // Created twelve hours ago against a seven-day limit, 6.5 days remain, so the countdown
        // shows 6 whole days.
        assertEquals(6, ((cn.iwgang.countdownview.CountdownView) detail.findViewById(R.id.count_down)).getDay());
    }

    @Test
    public void materialCodingListsItsTwoItemsAndSubmitCloses() {
        com.dorsalix.gel.Activity.shine.MaterialCodingActivity activity =
                Robolectric.buildActivity(com.dorsalix.gel.Activity.shine.MaterialCodingActivity.class).setup().get();
        List<String> texts = TestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("三相组串逆变器25W"));
        assertTrue(texts.contains("中来D72N型单晶双面双玻组件375w"));
        // Submitting closes the material coding screen, which lists its two items without any
        // scripted answer.
        activity.findViewById(R.id.bt_submit).performClick();
        assertTrue(activity.isFinishing());
    }
}
