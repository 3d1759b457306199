/*
 * Runs the shop screens under Robolectric against a MockWebServer whose replies come from a
 * ShopServer dispatcher. Each test builds a real activity, waits for network results to reach its
 * views, and then checks both the screen text and the requests the server recorded. setUp starts a
 * fresh server for each test and points the app at it. take reads recorded requests in arrival
 * order. Tests that need a signed-in buyer call logIn first, because a signed-out detail screen
 * hides the price and sends cart taps to login. Keeping the dispatcher in a field lets a test
 * switch a path between failing and answering partway through.
 */
package com.dorsalix.gel.shop;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.Activity.ShopActivity;
import com.dorsalix.gel.Activity.TabGoodsActivity;
import com.dorsalix.gel.Activity.ZoneGoodListActivity;
import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Activity.home.SearchActivity;
import com.dorsalix.gel.Activity.order.OrderConfirmActivity;
import com.dorsalix.gel.Model.HomeDataBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Model.OrderCartInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.FlowTagLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J10 (zone goods), J12 (points shop), J13 (search), J15 (goods detail) and J16 (cart, favourite, buy now). */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Recreated in every setUp and shut down in tearDown, so requests recorded in one test do not
     * carry over into the next.
     */
    private MockWebServer server;
    /**
     * JUnit 4 creates a new test instance for each test method, so fail and answer overrides made
     * in one test start fresh in the next.
     */
    private final ShopServer answers = new ShopServer();

    @Before
    public void setUp() throws Exception {
        // Installing the dispatcher before start means even the first request an activity makes is
        // answered by ShopServer.
        server = new MockWebServer();
        server.setDispatcher(answers);
        server.start();
        // Runs after start, so the server is already listening before any activity is built and
        // sends its first request.
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the first recorded request whose path starts with the prefix and discards earlier
     * requests to other paths. Each wait lasts at most two seconds, and a timeout fails the test
     * with a message naming the path. Discarded requests cannot be taken later, so calls must be
     * taken in the order the app makes them.
     */
    private RecordedRequest take(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(2, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!request.getPath().startsWith(path));
        return request;
    }

    private static void logIn() {
        MyUserDataBean.DataBean user = new MyUserDataBean.DataBean();
        MyUserDataBean.DataBean.ConstructionSideUserBean side = new MyUserDataBean.DataBean.ConstructionSideUserBean();
        side.setId(7);
        user.setConstructionSideUser(side);
        UserStore.saveUserData(user);
    }

    @Test
    public void tabGoodsLoadsTheZonesItselfAndShowsTheChosenZoneGoods() throws Exception {
        // The zone id is passed as a string extra and no zone list is supplied. The activity
        // fetches the zones itself, and the test expects the pager to settle on index 1 for this
        // zone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabGoodsActivity.class);
        intent.putExtra("zone_id", "80");
        TabGoodsActivity activity = Robolectric.buildActivity(TabGoodsActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // Polls because the zone and goods requests complete off the main thread; the zone title
        // is checked only once the goods are shown.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("并网逆变器 5kW"));
        assertTrue(TestSupport.texts(root).contains("电能光e链"));
        // The zone request was recorded long before this point, so take returns it at once; its
        // form body must ask for parentid=74.
        assertTrue(take("/wxApp/visitor/home/listActivityOptimize").getBody().readUtf8().contains("parentid=74"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_goods)).getCurrentItem());
    }

    @Test
    public void zoneGoodsFromTheHomeListShowAnErrorPageWhoseRetryReloads() {
        List<HomeDataBean.DataBean> zones = new ArrayList<>();
        HomeDataBean.DataBean zone = new HomeDataBean.DataBean();
        zone.setZoneid("79");
        zone.setZonename("乡村消费帮扶");
        zones.add(zone);
        // A sticky list hands the activity a ready zone list, as the home screen would. It is
        // removed right after setup so it cannot reach a later test.
        EventBus.getDefault().postSticky(zones);
        // Makes the zone search fail before the activity is built, so the first load lands on the
        // error page with its retry label.
        answers.fail("/wxSolr/visitor/solr/pageSearchZoneJson");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabGoodsActivity.class);
        intent.putExtra("zone_id", "79");
        TabGoodsActivity activity = Robolectric.buildActivity(TabGoodsActivity.class, intent).setup().get();
        EventBus.getDefault().removeStickyEvent(zones);
        View root = activity.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("重试"));
        assertTrue(TestSupport.texts(root).contains("乡村消费帮扶"));
        // Switches the same path to a real answer before the retry tap, so the reload succeeds and
        // the goods replace the error page.
        answers.answer("/wxSolr/visitor/solr/pageSearchZoneJson", ShopServer.goods("并网逆变器 5kW"));
        View retry = null;
        // getTouchables yields only views that can be tapped, so the retry label is looked for
        // among those; if several match, the last one found is used.
        for (View view : root.getTouchables()) {
            if (view instanceof TextView && "重试".contentEquals(((TextView) view).getText())) {
                retry = view;
            }
        }
        retry.performClick();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("并网逆变器 5kW"));
    }

    @Test
    public void searchShowsHotWordsAndAHotWordsResults() {
        // Building the search screen starts its hot-words request, and the test waits until two
        // tags have been added to the flow layout.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlowTagLayout hot = activity.findViewById(R.id.flow_hot_search);
        TestSupport.waitFor(() -> hot.getChildCount() == 2);
        assertTrue(TestSupport.texts(hot).contains("逆变器"));
        // Tapping the first tag runs a search for that word. The forced measure and layout make
        // the RecyclerView create and bind its single row, so its text can be read.
        hot.getChildAt(0).performClick();
        RecyclerView results = activity.findViewById(R.id.recyclerview_search_result);
        TestSupport.waitFor(() -> results.getAdapter().getItemCount() == 1);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        assertTrue(TestSupport.texts(results).contains("储能电池 10kWh"));
    }

    @Test
    public void anEmptySearchIsRefusedWithoutARequest() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Takes the hot-words request made on start, so the queue is empty before the search tap
        // and the later poll sees only what the tap causes.
        take("/wxSolr/visitor/solr/hot");
        ((EditText) activity.findViewById(R.id.edit_search)).setText("  ");
        // The input is two spaces, so the blank check must ignore surrounding whitespace and
        // refuse the search with a toast.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // takeRequest returns null after 200 ms only when nothing reached the server, which proves
        // the refused search sent no request.
        assertEquals(null, server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    /**
     * Opens the detail for good id 1001, passed as an int extra, and waits for the goods name, so
     * callers start from a loaded page. It is used both signed in and signed out.
     */
    private GoodDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class);
        intent.putExtra("good_id", 1001);
        GoodDetailActivity activity = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("光伏组件 450W"));
        return activity;
    }

    @Test
    public void detailShowsTheGoodAndAddsItToTheCart() throws Exception {
        logIn();
        GoodDetailActivity activity = openDetail();
        View root = activity.findViewById(android.R.id.content);
        // Waits again for the description, which can arrive after the title that openDetail waited
        // for.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("发电效果好"));
        // Price and masked buyer name appear only for a signed-in user; the logged-out test checks
        // that the same price is absent.
        assertTrue(TestSupport.texts(root).contains("¥720.00"));
        assertTrue(TestSupport.texts(root).contains("张**明"));
        assertTrue(TestSupport.texts(activity.findViewById(R.id.vp_good_detail)).contains("品牌"));
        // The goods body loads no plain-http content into its page.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((android.webkit.WebView) activity.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        // The detail request is already queued ahead of the cart request the tap causes. Taking
        // them in the other order would discard it.
        assertTrue(take("/wxApp/visitor/goodsBuyer/getgoodsdetailOptimize").getBody().readUtf8().contains("goodsId=1001"));
        activity.findViewById(R.id.tv_add_cart).performClick();
        // The cart request is a form body carrying goodsId=1001. The toast is polled because the
        // reply is handled asynchronously.
        String body = take("/complex/company/buyer/userCart/editCart").getBody().readUtf8();
        assertTrue(body.contains("goodsId=1001"));
        TestSupport.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteSendsTheGoodAndTheUser() throws Exception {
        logIn();
        GoodDetailActivity activity = openDetail();
        activity.findViewById(R.id.tv_collect).performClick();
        String body = take("/wxApp/wx/attention/addFavoriteGoods").getBody().readUtf8();
        // This body is JSON rather than a form: goodIds is the number 1001 and userId is the
        // string "7" set by logIn. Passing the body as the failure message shows what was actually
        // sent.
        assertTrue(body, body.contains("\"goodIds\":1001") && body.contains("\"userId\":\"7\""));
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyNowHandsTheServersOrderLinesToTheOrderConfirmation() throws Exception {
        logIn();
        GoodDetailActivity activity = openDetail();
        // Buy now fetches the order lines from the server before opening the confirmation.
        // peekNextStartedActivity is polled so the intent is not consumed, and
        // getNextStartedActivity then takes it.
        activity.findViewById(R.id.tv_buy_now).performClick();
        assertTrue(take("/wxApp/pub/shoppingcart/confirmorderlist").getBody().readUtf8().contains("goodsId=1001"));
        TestSupport.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The order travels as a Serializable extra under the confirmation's key; its first line
        // must be good 1001.
        OrderCartInfo order = (OrderCartInfo) next.getSerializableExtra(OrderConfirmActivity.COMMIT_ORDER_INFO_KEY);
        assertEquals(1001, order.getData().get(0).getGoodsId());
        // Building the confirmation from the very same intent checks that it can open with that
        // extra. Measure and layout bind its rows so the goods name can be read.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next).setup().get();
        View root = confirm.findViewById(android.R.id.content);
        root.measure(0, 0);
        root.layout(0, 0, 1080, 1920);
        assertTrue(TestSupport.texts(root).contains("光伏组件 450W"));
    }

    @Test
    public void loggedOutDetailHidesThePriceAndCartAsksForLogin() {
        // No logIn here, so the same detail shows no price, and the cart tap starts LoginActivity
        // instead of sending a cart request.
        GoodDetailActivity activity = openDetail();
        assertFalse(TestSupport.texts(activity.findViewById(android.R.id.content)).contains("¥720.00"));
        activity.findViewById(R.id.tv_add_cart).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointsShopListsTheIntegralZonesAndAZoneOpensItsGoods() {
        // The points shop loads its zones on start. The single zone row is laid out before its
        // text is read and before it is tapped.
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView zones = activity.findViewById(R.id.recyclerview_special_area);
        TestSupport.waitFor(() -> zones.getAdapter().getItemCount() == 1);
        zones.measure(0, 0);
        zones.layout(0, 0, 1000, 1000);
        assertTrue(TestSupport.texts(zones).contains("积分兑换"));
        zones.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoneGoodListActivity.class.getName(), next.getComponent().getClassName());
        // The tapped zone reaches the goods list as the string extra "90".
        assertEquals("90", next.getStringExtra("zone_id"));
    }
}
