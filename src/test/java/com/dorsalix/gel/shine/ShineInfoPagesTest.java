/*
 * Robolectric tests that drive the news, FAQ, feed and announcement screens against a local
 * MockWebServer that serves canned JSON for each request path. Each test sets up the path-and-body
 * pairs first, builds the activity, and polls until the list has laid out its rows. It then checks
 * the shown text, taps a row and inspects the screen that the tap started. setUp gives every test
 * a new server and registers it with TestSupport before any activity exists, so the screens'
 * requests reach it; tearDown shuts it down.
 */
package com.dorsalix.gel.shine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.shine.AnnouncementActivity;
import com.dorsalix.gel.Activity.shine.AnnouncementDetailsActivity;
import com.dorsalix.gel.Activity.shine.CommonProblemActivity;
import com.dorsalix.gel.Activity.shine.EngineeringCaseActivity;
import com.dorsalix.gel.Activity.shine.NewsActivity;
import com.dorsalix.gel.Activity.shine.ProblemDetailsActivity;
import com.dorsalix.gel.Activity.shine.ShineNewsActivity;
import com.dorsalix.gel.Activity.shine.ShineNewsDetailsActivity;
import com.dorsalix.gel.Activity.shine.SolutionActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J05–J08 and J51 (news, FAQ, feeds, announcements). */
@RunWith(RobolectricTestRunner.class)
public class ShineInfoPagesTest {
    /**
     * The page path returns NOTICE_LIST and the get path returns one notice's details; NOTICE_LIST
     * holds exactly one result with code 1, so the tests expect exactly one row.
     */
    private static final String NOTICE_PAGE = "/wxApp/visitor/photovoltaicNotice/page";
    private static final String NOTICE_GET = "/wxApp/visitor/photovoltaicNotice/get";
    private static final String NOTICE_LIST = "{\"code\":1,\"data\":{\"result\":["
            + "{\"id\":\"41\",\"title\":\"组件新规\",\"sources\":\"能源局\"}]}}";
    /**
     * Replaced for every test in setUp, so no recorded requests or dispatcher carry over between
     * tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Runs after start and before any activity is built, so every request the screens make
        // goes to this server.
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The laid-out list; null while a status page stands in for it. */
    private static RecyclerView list(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_recycler);
        // Returning null instead of failing lets the waitFor conditions keep polling until the
        // list exists.
        if (list == null) {
            return null;
        }
        // Forces an exact 1080 by 1920 layout so the RecyclerView creates its row views;
        // getChildCount and the text checks only see rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void newsTileListShowsTheServedNoticesAndOpensOne() {
        server.setDispatcher(TestSupport.routes(NOTICE_PAGE, NOTICE_LIST, NOTICE_GET,
                "{\"code\":1,\"data\":{\"title\":\"组件新规\",\"sources\":\"能源局\","
                        + "\"createTime\":\"2024-05-06 10:00:00\",\"context\":\"<p>x</p>\"}}"));
        // The type "2" must reach the page request as type=2, and the name must show on the
        // details screen that opens from the row.
        Intent intent = new Intent().putExtra(ShineNewsActivity.EXTRA_TYPE, "2")
                .putExtra(ShineNewsActivity.EXTRA_NAME, "政策信息");
        intent.setClassName("com.dorsalix.gel", ShineNewsActivity.class.getName());
        ShineNewsActivity news = Robolectric.buildActivity(ShineNewsActivity.class, intent).setup().get();
        RecordedRequest request = TestSupport.request(server, NOTICE_PAGE);
        // Path and body are joined, so the check passes whether type is sent in the query string
        // or in the form body.
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("type=2"));
        // The null check comes first, so the second list call in the condition never runs on a
        // missing list.
        TestSupport.waitFor(() -> list(news) != null && list(news).getChildCount() == 1);
        assertTrue(TestSupport.texts(list(news)).contains("组件新规"));

        list(news).getChildAt(0).performClick();
        ShineNewsDetailsActivity details = TestSupport.followStarted(news);
        // Waits until tv_time shows the first ten characters of the served createTime, which drops
        // its time of day.
        TestSupport.waitFor(() -> "2024-05-06".equals(((TextView) details.findViewById(R.id.tv_time)).getText().toString()));
        assertTrue(TestSupport.texts(details.getWindow().getDecorView()).contains("政策信息"));
    }

    @Test
    public void faqListOpensTheAnswer() {
        server.setDispatcher(TestSupport.routes(NOTICE_PAGE, NOTICE_LIST, NOTICE_GET,
                "{\"code\":1,\"data\":{\"title\":\"组件新规\",\"context\":\"<p>答</p>\"}}"));
        // Uses the same notice routes as the news test, but the row is expected to read "Q1" and
        // not the served title.
        CommonProblemActivity faq = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        TestSupport.waitFor(() -> list(faq) != null && list(faq).getChildCount() == 1);
        assertTrue(TestSupport.texts(list(faq)).contains("Q1"));
        list(faq).getChildAt(0).performClick();
        ProblemDetailsActivity answer = TestSupport.followStarted(faq);
        // The answer screen's title comes from the NOTICE_GET body and not from the row.
        TestSupport.waitFor(() -> "组件新规".equals(((TextView) answer.findViewById(R.id.tv_title)).getText().toString()));
    }

    private static final String FEED = "{\"code\":1,\"data\":[{\"doctitle\":\"光伏扶贫\",\"doucumentImage\":\"/a.png\"}]}";

    /** The case and solution lists show one row fewer than they are served (as the code counts). */
    private static final String CASES = "{\"code\":1,\"data\":[{\"doctitle\":\"光伏扶贫\",\"doucumentImage\":\"/a.png\"},"
            + "{\"doctitle\":\"屋顶电站\",\"doucumentImage\":\"/b.png\"}]}";

    @Test
    public void newsFeedCasesAndSolutionsShowTheirItems() {
        // The news path serves FEED, with one item, and the case and solution paths serve CASES,
        // with two items; every list is expected to show one row whose text is the first title, so
        // 2 served gives 1 shown.
        server.setDispatcher(TestSupport.routes("/APP/xwdt.json", FEED, "/APP/jjfa.json", CASES, "/APP/gcal.json", CASES));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        TestSupport.waitFor(() -> list(news) != null && list(news).getChildCount() == 1);
        assertTrue(TestSupport.texts(list(news)).contains("光伏扶贫"));
        EngineeringCaseActivity cases = Robolectric.buildActivity(EngineeringCaseActivity.class).setup().get();
        TestSupport.waitFor(() -> list(cases) != null && list(cases).getChildCount() == 1);
        assertTrue(TestSupport.texts(list(cases)).contains("光伏扶贫"));
        SolutionActivity solutions = Robolectric.buildActivity(SolutionActivity.class).setup().get();
        TestSupport.waitFor(() -> list(solutions) != null && list(solutions).getChildCount() == 1);
        assertTrue(TestSupport.texts(list(solutions)).contains("光伏扶贫"));
    }

    @Test
    public void announcementTabsListMessagesAndNoticesAndOpenOne() {
        // Messages and notices come from two paths, and each fills its own tab of the pager.
        server.setDispatcher(TestSupport.routes(
                "/wxPhotovoltaic/administrator/message/showMessage",
                "{\"code\":1,\"data\":[{\"expand1\":\"审核通过\",\"createTime\":\"2024-05-01\",\"content\":\"<p>m</p>\"}]}",
                "/wxPhotovoltaic/administrator/publicNotice/queryNotice",
                "{\"code\":1,\"data\":[{\"title\":\"停电通知\",\"releaseTime\":\"2024-05-02\",\"content\":\"<p>n</p>\"}]}"));
        AnnouncementActivity page = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        TestSupport.waitFor(() -> TestSupport.texts(pager).contains("审核通过")
                && TestSupport.texts(page.getWindow().getDecorView()).contains("停电通知") || TestSupport.texts(pager).contains("审核通过"));
        // Scans every pager child for the list that holds the message title, so the test does not
        // depend on which child index the ViewPager gave the messages page.
        RecyclerView messages = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView candidate = pager.getChildAt(i).findViewById(R.id.rv_recycler);
            if (candidate != null && TestSupport.texts(candidate).contains("审核通过")) {
                messages = candidate;
            }
        }
        // Tapping the first message opens the details screen, whose heading is a fixed label and
        // not message data.
        messages.getChildAt(0).performClick();
        AnnouncementDetailsActivity details = TestSupport.followStarted(page);
        assertEquals("消息详情", ((TextView) details.findViewById(R.id.tv_main_title)).getText().toString());
        // Switches to the notice tab with no animation, and idles the main looper so the page
        // switch completes before polling for the notice title.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        TestSupport.waitFor(() -> TestSupport.texts(pager).contains("停电通知"));
    }
}
