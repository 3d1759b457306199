/*
 * Tests the project screens: the project list, project details, its outgoing links, and EPC
 * association, all under Robolectric against a MockWebServer. The signed-in type picks the list
 * route: type 3 lists through COMPANY_PAGE, type 4 through EPC_PAGE. The type also decides which
 * check status the details show and whether the funder actions are visible. Details load the
 * project named by the project_id extra with the get route and hand that loaded project on to
 * orders, requisitions, cart, purchase and contract screens. Association opens a two-tab screen
 * whose tabs each page bound or unbound EPCs and post add or del for a row.
 */
package com.dorsalix.gel.company;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.order.MyOrdersActivity;
import com.dorsalix.gel.Activity.shine.AssociateEpcActivity;
import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Activity.shine.GoodsCategoryActivity;
import com.dorsalix.gel.Model.ProjectDetailsBean;
import com.dorsalix.gel.Activity.shine.ProjectDetailsActivity;
import com.dorsalix.gel.Activity.shine.ProjectListActivity;
import com.dorsalix.gel.Fragment.shine.AssociateEpcFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import app.cart.CartFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Project list (项目列表), project details (项目详情) and EPC association (关联EPC). */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    /**
     * Funders list through COMPANY_PAGE and EPC admins through EPC_PAGE. A test only routes the
     * one it expects, so the wrong route would leave the list empty.
     */
    private static final String COMPANY_PAGE = "/wxPhotovoltaic/company/buyer/project/getByCompanyIdPage";
    private static final String EPC_PAGE = "/wxPhotovoltaic/company/buyer/projectEpc/getEpcProjectPage";
    private static final String PROJECT = "/wxPhotovoltaic/company/buyer/project/get";
    private static final String BIND_PAGE = "/wxPhotovoltaic/company/buyer/projectEpc/bindPage";
    /**
     * Two rows with ids 9 and 10; only row 0, id 9, is opened later.
     */
    private static final String ROWS = "{\"code\":1,\"data\":{\"data\":["
            + "{\"id\":9,\"projectName\":\"Roof A\",\"projectNo\":\"P-9\",\"startTime\":\"2026-01-02\"},"
            + "{\"id\":10,\"projectName\":\"Roof B\",\"projectNo\":\"P-10\",\"startTime\":\"2026-02-03\"}]}}";
    /**
     * checkStatus 20 and epcCheckStatus 40 differ on purpose, so the label shown reveals which
     * field the screen read for the signed-in type.
     */
    private static final String DETAILS = "{\"code\":1,\"data\":{\"id\":9,\"projectName\":\"Roof A\",\"projectNo\":\"P-9\","
            + "\"projectStatus\":20,\"areaNames\":\"浙江,杭州\",\"checkStatus\":20,\"epcCheckStatus\":40}}";
    /**
     * The row's own id is the string "77" while epcCompanyId is the number 3. Linking posts the
     * company id, and unlinking posts the row id.
     */
    private static final String EPCS = "{\"code\":1,\"data\":{\"data\":[{\"id\":\"77\",\"epcCompanyId\":3,"
            + "\"epcCompanyName\":\"Bright EPC\",\"epcContactName\":\"Chen\",\"epcContactPhone\":\"13600000000\"}]}}";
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
     * Forces measure and layout at 1000 by 2000 so the first rows get bound view holders.
     */
    private static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    /** The list once it shows the given number of rows (the status page replaces it while loading). */
    private static RecyclerView listed(ProjectListActivity list, int rows) {
        // Returns only once the adapter has exactly the given number of rows; any other count
        // keeps polling.
        TestSupport.waitFor(() -> list.findViewById(R.id.rv_recycler) != null
                && ((RecyclerView) list.findViewById(R.id.rv_recycler)).getAdapter().getItemCount() == rows);
        return list.findViewById(R.id.rv_recycler);
    }

    private static String text(android.app.Activity activity, int id) {
        // Casts to TextView, which also covers EditText, since detail fields mix both.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void funderListsProjectsAndOpensTheDetails() {
        TestSupport.signIn(3);
        server.setDispatcher(TestSupport.routes(COMPANY_PAGE, ROWS, PROJECT, DETAILS));
        // Reuses the mine-tab navigation from CompanyInfoTest, so the list is reached the way a
        // user reaches it.
        ProjectListActivity list = CompanyInfoTest.fromMineTab(R.id.rl_project_list);
        RecyclerView recycler = listed(list, 2);
        String body = TestSupport.request(server, COMPANY_PAGE).getBody().readUtf8();
        // The first page is requested with projectType=10 and projectStatus=20 as filters.
        assertTrue(body, body.contains("pageNum=1") && body.contains("projectType=10") && body.contains("projectStatus=20"));

        laidOut(recycler).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_see_details).performClick();
        ProjectDetailsActivity details = TestSupport.followStarted(list);
        // The details screen is told which project to load only through the project_id extra, here
        // row 0's id 9.
        assertEquals(9, details.getIntent().getIntExtra("project_id", 0));
        TestSupport.waitFor(() -> "Roof A".equals(text(details, R.id.et_project_name)));
        assertTrue(TestSupport.request(server, PROJECT).getBody().readUtf8().contains("id=9"));
        // projectStatus 20 is shown with the in-progress label.
        assertEquals("实施中", text(details, R.id.et_project_status));
        // areaNames arrives comma-separated and is shown with the commas removed: "浙江,杭州" becomes
        // "浙江杭州".
        assertEquals("浙江杭州", text(details, R.id.et_area));
        // types 3 and 6 read the project's own check status
        assertEquals("审核中", text(details, R.id.tv_contract_signing_authorization));
        // The association entry is visible for a funder; the EPC admin test shows it hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_associate_epc).getVisibility());
    }

    @Test
    public void epcAdminListsItsProjectsAndSeesNoFunderActions() {
        TestSupport.signIn(4);
        server.setDispatcher(TestSupport.routes(EPC_PAGE, ROWS, PROJECT, DETAILS));
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        // Two rows prove the EPC route was used, because COMPANY_PAGE is not routed in this test.
        RecyclerView recycler = listed(list, 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("project_id", 9);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "Roof A".equals(text(details, R.id.et_project_name)));
        // Type 4 reads epcCheckStatus, where 40 gives the approved label, while type 3 reads
        // checkStatus 20 and gets the reviewing label.
        assertEquals("审核通过", text(details, R.id.tv_contract_signing_authorization));
        assertEquals(View.GONE, details.findViewById(R.id.ll_associate_epc).getVisibility());
        // The bottom action bar is hidden for the EPC admin as well.
        assertEquals(View.GONE, details.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void detailsLinksCarryTheLoadedProject() {
        TestSupport.signIn(3);
        server.setDispatcher(TestSupport.routes(PROJECT, DETAILS));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("project_id", 9);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "Roof A".equals(text(details, R.id.et_project_name)));
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(details);

        // Each link is checked for carrying the loaded project's id 9. Each getNextStartedActivity
        // call consumes one started intent, so the taps and reads must alternate in this order.
        details.findViewById(R.id.ll_view_order).performClick();
        Intent orders = shadow.getNextStartedActivity();
        assertEquals(MyOrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(9, orders.getIntExtra(MyOrdersActivity.EXTRA_PROJECT_ID, 0));
        details.findViewById(R.id.ll_equipment_requisitions).performClick();
        assertEquals(9, shadow.getNextStartedActivity().getIntExtra("project_id", 0));
        details.findViewById(R.id.ll_to_cart).performClick();
        assertEquals(9, shadow.getNextStartedActivity().getIntExtra(CartFragment.PROJECT_ID_KEY, 0));
        details.findViewById(R.id.ll_equipment_purchase).performClick();
        assertEquals(GoodsCategoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Purchase does not put the project in the intent; it posts the loaded project as a sticky
        // EventBus event for later screens.
        assertEquals(9, EventBus.getDefault().getStickyEvent(ProjectDetailsBean.DataBean.class).getId());
        details.findViewById(R.id.ll_contract_signing_authorization).performClick();
        // The contract screen receives the whole loaded project as a serializable extra, read back
        // here by its projectNo.
        ProjectDetailsBean.DataBean sent = (ProjectDetailsBean.DataBean) shadow.getNextStartedActivity().getSerializableExtra("arg_project_data");
        assertEquals("P-9", sent.getProjectNo());
    }

    @Test
    public void aProjectThatFailsToLoadClosesTheLoadingAndOpensNoOrders() {
        TestSupport.signIn(3);
        // No routes at all, so the project request fails.
        server.setDispatcher(TestSupport.routes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("project_id", 9);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        // Captured right after setup, the latest dialog is the loading dialog, which must close
        // once the failure arrives.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());

        // With no project loaded, the orders link starts nothing.
        details.findViewById(R.id.ll_view_order).performClick();
        assertNull(org.robolectric.Shadows.shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void equipmentBoughtForTheProjectGoesIntoItsCart() throws Exception {
        TestSupport.signIn(3);
        server.setDispatcher(TestSupport.routes(PROJECT, DETAILS, "/complex/company/buyer/userCart/editCart", "{\"code\":1,\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("project_id", 9);
        // Keeps the controller so the details screen can be destroyed later in the test.
        ActivityController<ProjectDetailsActivity> screen = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup();
        ProjectDetailsActivity details = screen.get();
        TestSupport.waitFor(() -> "Roof A".equals(text(details, R.id.et_project_name)));
        details.findViewById(R.id.ll_equipment_purchase).performClick();
        // The product screen is built directly with good_id 1001. It still sees the project
        // through the sticky event posted by the purchase tap.
        GoodDetailActivity good = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("good_id", 1001)).setup().get();
        // Called before every tap on the add button, and again before the second one.
        TestSupport.allowNextTap();
        good.findViewById(R.id.tv_add_cart).performClick();
        String sent = TestSupport.request(server, "/complex/company/buyer/userCart/editCart").getBody().readUtf8();
        // While the project screen is alive, the cart edit carries the project's id with the goods
        // id.
        assertTrue(sent, sent.contains("projectId=9") && sent.contains("goodsId=1001"));

        // Once the project screen has closed, the next add from the shop goes into the user's own cart.
        screen.pause().stop().destroy();
        // After the details screen is destroyed, the same add posts no projectId at all.
        TestSupport.allowNextTap();
        good.findViewById(R.id.tv_add_cart).performClick();
        sent = TestSupport.request(server, "/complex/company/buyer/userCart/editCart").getBody().readUtf8();
        assertFalse(sent, sent.contains("projectId"));
    }

    /**
     * Signs in as a funder, routes details, the bind page and both add and del, opens project 9
     * and taps the association entry. It returns the activity that tap started.
     */
    private AssociateEpcActivity openAssociation() {
        TestSupport.signIn(3);
        server.setDispatcher(TestSupport.routes(PROJECT, DETAILS, BIND_PAGE, EPCS,
                "/wxPhotovoltaic/company/buyer/projectEpc/add", "{\"code\":1}",
                "/wxPhotovoltaic/company/buyer/projectEpc/del", "{\"code\":1}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("project_id", 9);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "Roof A".equals(text(details, R.id.et_project_name)));
        details.findViewById(R.id.ll_associate_epc).performClick();
        return TestSupport.followStarted(details);
    }

    /** The first row of the tab whose fragment was made for the given choose value, once loaded. */
    private static RecyclerView.ViewHolder firstRow(AssociateEpcActivity activity, String choose) {
        // A one-element array lets the polling lambda hand back a result, since captured locals
        // must be effectively final.
        RecyclerView[] found = new RecyclerView[1];
        TestSupport.waitFor(() -> {
            // Scans every attached fragment and keeps the association tab whose choose argument
            // matches. A tab with no view yet is skipped until a later poll.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AssociateEpcFragment && fragment.getView() != null
                        && choose.equals(fragment.getArguments().getString(AssociateEpcFragment.ARG_CHOOSE))) {
                    found[0] = fragment.getView().findViewById(R.id.rv_recycler);
                }
            }
            // The served EPC list has one row, so each tab is ready once its adapter holds exactly
            // one item.
            return found[0] != null && found[0].getAdapter().getItemCount() == 1;
        });
        return laidOut(found[0]).findViewHolderForAdapterPosition(0);
    }

    @Test
    public void funderAssociatesAnUnlinkedEpc() {
        AssociateEpcActivity associate = openAssociation();
        // The unbound tab's row offers the link action.
        RecyclerView.ViewHolder row = firstRow(associate, "notChoose");
        assertEquals("Bright EPC", ((TextView) row.itemView.findViewById(R.id.tv_company_name)).getText().toString());
        TextView button = row.itemView.findViewById(R.id.bt_commit);
        assertEquals("关联", button.getText().toString());
        button.performClick();

        String body = TestSupport.request(server, "/wxPhotovoltaic/company/buyer/projectEpc/add").getBody().readUtf8();
        // Linking posts the loaded project's id and number together with the row's EPC company id.
        assertTrue(body, body.contains("projectId=9") && body.contains("epcCompanyId=3") && body.contains("projectNo=P-9"));
        // The success toast follows the add response, so it is polled.
        TestSupport.waitFor(() -> "关联成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unlinkedTabAsksForApprovedEpcsOnly() {
        openAssociation();
        String notChoose = null;
        // Both tabs request BIND_PAGE and may load in either order, so up to two recorded requests
        // are read to find the unbound one.
        for (int i = 0; i < 2 && notChoose == null; i++) {
            String body = TestSupport.request(server, BIND_PAGE).getBody().readUtf8();
            if (body.contains("notChoose=1")) {
                notChoose = body;
            }
        }
        // String.valueOf keeps the failure message readable when no unbound request was found. The
        // unbound tab asks only for status=60 EPCs of project 9.
        assertTrue(String.valueOf(notChoose), notChoose != null && notChoose.contains("status=60") && notChoose.contains("projectId=9"));
    }

    @Test
    public void funderUnlinksALinkedEpc() {
        AssociateEpcActivity associate = openAssociation();
        // The bound tab serves the same row, but offers the unlink action instead.
        TextView button = firstRow(associate, "alreadyChoose").itemView.findViewById(R.id.bt_commit);
        assertEquals("解除", button.getText().toString());
        button.performClick();

        String body = TestSupport.request(server, "/wxPhotovoltaic/company/buyer/projectEpc/del").getBody().readUtf8();
        // Unlinking posts the association row's id 77, not the EPC company id.
        assertTrue(body, body.contains("id=77"));
        TestSupport.waitFor(() -> "已解除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
