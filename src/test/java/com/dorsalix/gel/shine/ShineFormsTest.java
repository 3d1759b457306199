/*
 * Robolectric tests of screens that mostly need no server answer: supply-demand publishing, an
 * article web page, the questionnaire, household binding, the three income calculation forms, the
 * village report list and scan result entry. Several submits finish their activity only after a
 * delay, so the tests advance the main looper clock by set amounts and check isFinishing before
 * and after. Views inside ViewPager pages are reached through pageView, which only returns a view
 * from the page on screen.
 */
package com.dorsalix.gel.shine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.shine.AddVillageActivity;
import com.dorsalix.gel.Activity.shine.ArticleDetailsActivity;
import com.dorsalix.gel.Activity.shine.IncomeCalculationActivity;
import com.dorsalix.gel.Activity.shine.PowerStationActivity;
import com.dorsalix.gel.Activity.shine.RoboAdvisorActivity;
import com.dorsalix.gel.Activity.shine.SupplyDemandZoneActivity;
import com.dorsalix.gel.Activity.shine.SupplyDemandZoneDetailsActivity;
import com.dorsalix.gel.Activity.shine.VillageReportActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.zxing.activity.DSCaptureActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Article, J11–J17 forms, the village report and the scanner stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShineFormsTest {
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

    /**
     * A ViewPager keeps neighbouring pages as children too, so a view is taken only from the child
     * whose left edge equals the pager's scroll, which is the page on screen. With pages 1080
     * wide, page 1 sits at 1080 and setCurrentItem(1) scrolls to 1080. A missing view throws, so
     * calling it alone asserts the view is shown.
     */
    private static View pageView(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i).findViewById(id);
            if (view != null && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return view;
            }
        }
        throw new AssertionError("no view on the current page");
    }

    @Test
    public void supplyDemandZoneOpensPublishingWhoseTabsCloseOnRelease() {
        SupplyDemandZoneActivity zone = Robolectric.buildActivity(SupplyDemandZoneActivity.class).setup().get();
        zone.findViewById(R.id.bt_release).performClick();
        SupplyDemandZoneDetailsActivity publish = TestSupport.followStarted(zone);
        ViewPager pager = publish.findViewById(R.id.account_viewpager);
        // The publishing screen has two tabs; the second holds the supply form, and its release
        // button closes the screen.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        // Idling lets the second page be created and laid out before its views are looked up.
        ShadowLooper.idleMainLooper();
        pageView(pager, R.id.et_supply_type);
        pageView(pager, R.id.bt_release).performClick();
        assertTrue(publish.isFinishing());
    }

    @Test
    public void articleLoadsItsPageWithTheIdOnTheServer() {
        // The title extra is empty and the URL names another host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class)
                .putExtra("title", "").putExtra("id", 7).putExtra("url", "https://shop-api.example/article.html");
        ArticleDetailsActivity article = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        WebView web = article.findViewById(R.id.wb_content);
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        // The page loads from the mock server's host with the original path, with the id and
        // origin=AndroidApp appended as the query.
        assertEquals(server.url("/article.html").toString() + "?id=7&origin=AndroidApp", loaded);
        // The bar shows a fixed title whatever the title extra holds.
        assertEquals("文章详情", ((TextView) article.findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void questionnaireSubmitWaitsThenThanksAndCloses() {
        RoboAdvisorActivity advisor = Robolectric.buildActivity(RoboAdvisorActivity.class).setup().get();
        RecyclerView cards = advisor.findViewById(R.id.rv_recycler);
        assertEquals(5, cards.getAdapter().getItemCount());
        advisor.findViewById(R.id.bt_submit).performClick();
        // Submitting does not close at once; 2000 ms of looper time brings the thanks toast and
        // the finish.
        assertFalse(advisor.isFinishing());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(advisor.isFinishing());
    }

    @Test
    public void householdBindingSubmitClosesAfterTheWait() {
        PowerStationActivity binding = Robolectric.buildActivity(PowerStationActivity.class).setup().get();
        binding.findViewById(R.id.bt_submit).performClick();
        // One second is not enough and two are, so the delay is over 1000 ms and at most 2000 ms.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(binding.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(binding.isFinishing());
    }

    @Test
    public void incomeCalculationHostsTheThreeFormsAndTheBudgetSubmitCloses() {
        IncomeCalculationActivity income = Robolectric.buildActivity(IncomeCalculationActivity.class).setup().get();
        TabLayout tabs = income.findViewById(R.id.tab_layout);
        // Three tabs with 收益预算 first; the pager starts on page 0, so the budget form's field and
        // submit are on screen.
        assertEquals(3, tabs.getTabCount());
        assertEquals("收益预算", tabs.getTabAt(0).getText().toString());
        ViewPager pager = income.findViewById(R.id.viewpager);
        pageView(pager, R.id.et_7);
        pageView(pager, R.id.bt_submit).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(income.isFinishing());
    }

    @Test
    public void selfBuildTabKeepsOneHouseTypeAndItsSubmitCloses() {
        IncomeCalculationActivity income = Robolectric.buildActivity(IncomeCalculationActivity.class).setup().get();
        ViewPager pager = income.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Tapping townhouse after square leaves only townhouse selected, so the house types
        // exclude each other.
        pageView(pager, R.id.iv_square).performClick();
        pageView(pager, R.id.iv_townhouse).performClick();
        assertFalse(pageView(pager, R.id.iv_square).isSelected());
        assertTrue(pageView(pager, R.id.iv_townhouse).isSelected());
        pageView(pager, R.id.bt_submit).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(income.isFinishing());
    }

    @Test
    public void consumptionTabSubmitClosesAfterTheWait() {
        IncomeCalculationActivity income = Robolectric.buildActivity(IncomeCalculationActivity.class).setup().get();
        ViewPager pager = income.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        pageView(pager, R.id.bt_submit).performClick();
        // The finish waits for the delay, checked here before the clock moves.
        assertFalse(income.isFinishing());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(income.isFinishing());
    }

    @Test
    public void villageReportListsTheServedVillagesAndOpensOne() {
        // One village with examineState 20, which the list shows as 审核通过.
        server.setDispatcher(TestSupport.routes("/complex/company/buyer/village/pageByConditions",
                "{\"code\":1,\"data\":{\"records\":[{\"villageName\":\"东村\",\"examineState\":\"20\","
                        + "\"projectName\":\"东村项目\",\"createTime\":\"2024-05-01\"}]}}"));
        VillageReportActivity report = Robolectric.buildActivity(VillageReportActivity.class).setup().get();
        RecyclerView list = report.findViewById(R.id.rv_recycler);
        // Rows are created only on layout and the records arrive asynchronously, so every poll
        // measures and lays out the list again before counting children.
        TestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });
        assertTrue(TestSupport.texts(list).contains("东村"));
        assertTrue(TestSupport.texts(list).contains("审核通过"));
        // Tapping a row opens AddVillageActivity.
        list.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals(AddVillageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scannerStandInReturnsWhatItIsGiven() {
        DSCaptureActivity scanner = Robolectric.buildActivity(DSCaptureActivity.class).setup().get();
        ((EditText) scanner.findViewById(R.id.et_scan_result)).setText("PV-0042");
        scanner.findViewById(R.id.bt_confirm).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
        assertEquals("PV-0042", Shadows.shadowOf(scanner).getResultIntent().getStringExtra("qr_scan_result"));
        assertTrue(scanner.isFinishing());
    }
}
