/*
 * Robolectric tests that start the main screen against a MockWebServer answered by ShopServer,
 * then check what its home and category tabs show and which screens and requests their taps
 * produce. Each test builds the activity and waits until the adapters reach the counts the
 * fixtures imply. It then lays the window out so RecyclerView rows exist, and only after that
 * reads texts or clicks rows. Started screens are either followed into live activities or checked
 * through the intents Robolectric records.
 */
package com.dorsalix.gel.shop;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.PrefectureActivity;
import com.dorsalix.gel.Activity.ShopActivity;
import com.dorsalix.gel.Activity.ZoneGoodListActivity;
import com.dorsalix.gel.Activity.good.GoodListActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J08 (home page), J09/J10 (a zone opens its goods), J11/J12 (shine, points and gift entrances) and
 * J14 (categories), from MainActivity's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * A fresh server is made for each test, so request queues and counts never carry over from
     * another test.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The dispatcher is installed before start, so even the first request made during activity
        // setup gets a fixture answer.
        server.setDispatcher(new ShopServer());
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 px. RecyclerView only creates and binds child
     * rows during layout, so getChildAt and texts see nothing until this runs.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void homeListsTheZonesAndSpecialGoodsItWasServed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView zones = main.findViewById(R.id.home_cell_item_recyclerview);
        RecyclerView tehui = main.findViewById(R.id.recyclerview_tehui);
        // Two zones and one special good are what ShopServer's listActivityOptimize and
        // listActivityByGood fixtures hold. Waiting on both counts means both answers have been
        // bound.
        TestSupport.waitFor(() -> zones.getAdapter().getItemCount() == 2 && tehui.getAdapter().getItemCount() == 1);
        layOut(main.getWindow().getDecorView());
        assertTrue(TestSupport.texts(zones).contains("电能光e链"));
        assertTrue(TestSupport.texts(tehui).contains("光伏组件 450W"));
        Set<String> parents = new HashSet<>();
        // Six requests are taken in arrival order. takeRequest returns null after two idle
        // seconds, so if fewer than six requests arrive, the test fails at getPath.
        for (int i = 0; i < 6; i++) {
            RecordedRequest request = server.takeRequest(2, TimeUnit.SECONDS);
            // Zone requests are collected by body, so a repeated body counts once; every other
            // request must carry parentid=73. Five distinct zone bodies plus one other request
            // account for all six.
            if (request.getPath().endsWith("listActivityOptimize")) {
                parents.add(request.getBody().readUtf8());
            } else {
                assertTrue(request.getBody().readUtf8().contains("parentid=73"));
            }
        }
        assertEquals(5, parents.size());
    }

    @Test
    public void aZoneCellOpensItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView zones = main.findViewById(R.id.home_cell_item_recyclerview);
        TestSupport.waitFor(() -> zones.getAdapter().getItemCount() == 2);
        layOut(main.getWindow().getDecorView());
        // Child 1 is the second served zone, whose zoneid is 80, so the search request below must
        // name that id.
        zones.getChildAt(1).performClick();
        ZoneGoodListActivity zone = TestSupport.followStarted(main);
        View root = zone.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("并网逆变器 5kW"));
        // The body must equal exactly zoneid=80, so any extra form field would fail this check.
        assertEquals("zoneid=80", TestSupport.request(server, "/wxSolr/visitor/solr/pageSearchZoneJson").getBody().readUtf8());
    }

    @Test
    public void aCategoryOpensItsGoodsList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_fenlei).performClick();
        // The category list is not read until it exists after the tab click, and only then is its
        // adapter fetched.
        TestSupport.waitFor(() -> main.findViewById(R.id.recyclerview_second_cate) != null);
        RecyclerView groups = main.findViewById(R.id.recyclerview_second_cate);
        // One group is what the showSecond fixture serves.
        TestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 1);
        layOut(main.getWindow().getDecorView());
        RecyclerView children = groups.getChildAt(0).findViewById(R.id.recycler_second_detail);
        // A second pass lays out the inner list of the row bound in the first pass, so its child
        // rows exist to click.
        layOut(main.getWindow().getDecorView());
        children.getChildAt(0).performClick();
        GoodListActivity list = TestSupport.followStarted(main);
        // 501 is the groupClassId of the only child category in the showSecond fixture, passed on
        // as the list's category_id extra.
        assertEquals("501", list.getIntent().getStringExtra("category_id"));
        View root = list.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("支架套装"));
        assertTrue(TestSupport.texts(root).contains("单晶组件"));
    }

    @Test
    public void theEntrancesOpenShineServiceShopAndGiftPrefecture() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView entrances = main.findViewById(R.id.rv_hot_top);
        // No wait precedes this layout, so the entrance rows and the shine card are expected right
        // after setup without any server answer.
        layOut(main.getWindow().getDecorView());
        main.findViewById(R.id.cd_shine_service).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads only the
        // intent started by the click just before it.
        assertEquals("com.dorsalix.gel.Activity.shine.ShineServiceActivity",
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        entrances.getChildAt(2).findViewById(R.id.tv_hot_name).performClick();
        assertEquals(ShopActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The fourth entrance must also hand its title to the prefecture screen as the arg_title
        // extra.
        entrances.getChildAt(3).findViewById(R.id.tv_hot_name).performClick();
        Intent gifts = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PrefectureActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals("节日礼包", gifts.getStringExtra("arg_title"));
    }
}
