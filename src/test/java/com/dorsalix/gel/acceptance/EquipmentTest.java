/*
 * Robolectric tests for the equipment requisition screen and the requisition statistics screen,
 * each run against a per-test MockWebServer. open signs in with a chosen user type and routes the
 * materials, save and finish endpoints. It then launches the requisition screen for reservation r1
 * of project 3 and waits until both served rows are laid out. Tests tick rows, press the bottom
 * buttons and check toasts and URL-decoded request bodies. The static helpers signIn, list and
 * form are package-private, so other tests in this package can call them.
 */
package com.dorsalix.gel.acceptance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.EquipmentRequisitionsActivity;
import com.dorsalix.gel.Activity.shine.SiteConstructionEquipmentActivity;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24 equipment requisition (设备申领) and Job 31 requisition statistics (设备领用情况). */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
    static final String MATERIALS = "/wxPhotovoltaic/company/buyer/equipmentPurchase/selectAllMaterials";
    static final String SAVE = "/wxPhotovoltaic/company/buyer/equipmentPurchase/saveOrEdit";
    static final String FINISH = "/wxPhotovoltaic/company/buyer/equipmentPurchase/finalEdit";
    /**
     * Two goods are served: g1 with total 5 and count 2, and g2 with total 8 and count 0. g2's
     * zero count is what triggers the quantity refusal.
     */
    static final String TWO_ROWS = "{\"code\":1,\"data\":{\"records\":["
            + "{\"goodsId\":\"g1\",\"goodsName\":\"逆变器\",\"goodsPrice\":\"100\",\"goodsSpec\":\"{5kW}\",\"goodsTotalCount\":5,\"goodsCount\":2},"
            + "{\"goodsId\":\"g2\",\"goodsName\":\"组件\",\"goodsPrice\":\"50\",\"goodsSpec\":\"{400W}\",\"goodsTotalCount\":8,\"goodsCount\":0}]}}";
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
     * Stores a user with token tk, id 7 and the given userType. The requisition screen reads this
     * stored user, which is why open calls this before launching.
     */
    static void signIn(int userType) {
        UserStore.saveUserData(JsonUtils.fromJson("{\"token\":\"tk\",\"constructionSideUser\":{\"id\":7,\"userType\":"
                + userType + "}}", MyUserDataBean.DataBean.class));
    }

    /**
     * Measures the list and lays it out at 1080×1920, so its rows become child views that tests
     * can count and tap.
     */
    static RecyclerView list(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Bodies are URL-encoded forms, and decoding them lets Chinese text and embedded JSON quotes
     * be compared literally.
     */
    static String form(RecordedRequest request) throws Exception {
        return URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }

    private SiteConstructionEquipmentActivity open(int userType) {
        signIn(userType);
        server.setDispatcher(TestSupport.routes(MATERIALS, TWO_ROWS, SAVE, "{\"code\":1}",
                FINISH, "{\"code\":1,\"success\":true}"));
        // The site record supplies id r1, projectId 3 and applyNo A1, which later appear as
        // reservationId, projectId and reservationNo in requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteConstructionEquipmentActivity.class)
                .putExtra(SiteConstructionEquipmentActivity.SITE_DATA_KEY, JsonUtils.fromJson(
                        "{\"id\":\"r1\",\"projectId\":3,\"applyNo\":\"A1\"}", SiteApplicationBean.DataBean.class));
        SiteConstructionEquipmentActivity activity =
                Robolectric.buildActivity(SiteConstructionEquipmentActivity.class, intent).setup().get();
        // Both served rows must be bound before a test taps them by child index.
        TestSupport.waitFor(() -> list(activity, R.id.rv_recycler).getChildCount() == 2);
        return activity;
    }

    /**
     * Child index equals adapter position here because both rows fit on the measured screen
     * without scrolling.
     */
    private static void check(RecyclerView rows, int position) {
        rows.getChildAt(position).findViewById(R.id.checkbox_good_item).performClick();
    }

    @Test
    public void aWorkerRequisitionsTheCheckedEquipment() throws Exception {
        SiteConstructionEquipmentActivity activity = open(5);
        RecordedRequest load = TestSupport.request(server, MATERIALS);
        String loadForm = form(load);
        assertTrue(loadForm, loadForm.contains("reservationId=r1") && loadForm.contains("projectId=3"));
        RecyclerView rows = list(activity, R.id.rv_recycler);
        // The first row shows goodsTotalCount 5 as its available quantity.
        assertTrue(TestSupport.texts(rows.getChildAt(0)).contains("可领用数量：5"));

        check(rows, 0);
        activity.findViewById(R.id.bt_equipment_requisition).performClick();
        TestSupport.waitFor(() -> "设备领用成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved body is a form whose value is JSON, hence the quoted keys. Only the ticked g1
        // is sent, and the site's applyNo A1 goes as reservationNo.
        String sent = form(TestSupport.request(server, SAVE));
        assertTrue(sent, sent.contains("\"goodsId\":\"g1\"") && sent.contains("\"reservationNo\":\"A1\""));
        assertTrue(sent, !sent.contains("g2"));
    }

    @Test
    public void requisitionRefusesNoSelectionAndAZeroQuantity() {
        SiteConstructionEquipmentActivity activity = open(5);
        // With nothing ticked, the screen refuses with a toast.
        activity.findViewById(R.id.bt_equipment_requisition).performClick();
        assertEquals("请选择要领用的商品", ShadowToast.getTextOfLatestToast());

        // Ticking g2, whose count is 0, reaches the quantity check instead.
        check(list(activity, R.id.rv_recycler), 1);
        activity.findViewById(R.id.bt_equipment_requisition).performClick();
        assertEquals("请填写领用数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishingAsksFirstThenReportsCompletion() throws Exception {
        SiteConstructionEquipmentActivity activity = open(5);
        activity.findViewById(R.id.bt_finish).performClick();
        // Finishing first shows a confirmation dialog, and finalEdit is sent after its OK is
        // tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("是否完成设备领用"));
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        TestSupport.waitFor(() -> "设备领用完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form(TestSupport.request(server, FINISH)).contains("reservationId=r1"));
    }

    @Test
    public void theBottomBarIsOnlyForWorkers() {
        // With userType 2 the bottom bar is hidden.
        SiteConstructionEquipmentActivity activity = open(2);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void requisitionStatisticsListRemainingCounts() throws Exception {
        // The statistics screen uses a different base path and is launched with project id 12,
        // which reaches the request as projectId=12.
        server.setDispatcher(TestSupport.routes("/complex/company/buyer/material/selectFunderMaterialSituation",
                "{\"code\":1,\"data\":{\"records\":[{\"goodsName\":\"逆变器\",\"goodsTotalCount\":10,\"goodsCount\":3}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentRequisitionsActivity.class)
                .putExtra(EquipmentRequisitionsActivity.PROJECT_ID_EXTRA, 12);
        EquipmentRequisitionsActivity activity = Robolectric.buildActivity(EquipmentRequisitionsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> list(activity, R.id.rv_recycler).getChildCount() == 1);
        // The columns are name, total, count and the remaining 7, which is total 10 minus count 3.
        assertEquals(java.util.Arrays.asList("逆变器", "10", "3", "7"),
                TestSupport.texts(list(activity, R.id.rv_recycler).getChildAt(0)));
        assertTrue(form(TestSupport.request(server, "/complex/company/buyer/material/selectFunderMaterialSituation")).contains("projectId=12"));
    }

    @Test
    public void requisitionStatisticsRefusedByTheServerShowTheErrorView() {
        // code 0 makes the screen show its error view with 加载失败 instead of a list.
        server.setDispatcher(TestSupport.routes("/complex/company/buyer/material/selectFunderMaterialSituation",
                "{\"code\":0,\"msg\":\"无权限\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentRequisitionsActivity.class)
                .putExtra(EquipmentRequisitionsActivity.PROJECT_ID_EXTRA, 12);
        EquipmentRequisitionsActivity activity = Robolectric.buildActivity(EquipmentRequisitionsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains("加载失败"));
    }
}
