/*
 * Covers several project-record screens: adding, editing and viewing a village, applying for
 * settlement, attaching a grid contract PDF, the warehouse acceptance fragment, and station cases.
 * All run against one MockWebServer whose routes are set in setUp and all answer success. Tests
 * reuse EquipmentTest.signIn and EquipmentTest.form, so user type 5 and the decoded form bodies
 * mean the same as there. Records reach the screens as intent extras under plain string keys. The
 * contract test builds the picker activity itself and hands its result back by hand, and the
 * warehouse test hosts its fragment in a bare AppCompatActivity.
 */
package com.dorsalix.gel.acceptance;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.PDFSearchActivity;
import com.dorsalix.gel.Activity.shine.AddVillageActivity;
import com.dorsalix.gel.Activity.shine.ApplySettlementActivity;
import com.dorsalix.gel.Activity.shine.ConnectedContractActivity;
import com.dorsalix.gel.Activity.shine.PowerStationCaseActivity;
import com.dorsalix.gel.Fragment.shine.WarehouseAcceptanceFragment;
import com.dorsalix.gel.Model.SiteApplicationBean;
import com.dorsalix.gel.Model.VillageReportBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J25 warehouse acceptance, Job 20 settlement, Job 22 grid contract, Job 23 villages, J09 station cases. */
@RunWith(RobolectricTestRunner.class)
public class ProjectRecordsTest {
    private static final String VILLAGE_ADD = "/complex/company/buyer/village/add";
    private static final String VILLAGE_EDIT = "/complex/company/buyer/village/edit";
    /**
     * This is a path prefix; both settlement routes are built by appending a name, so it must keep
     * its trailing slash.
     */
    private static final String SETTLEMENT = "/wxPhotovoltaic/company/buyer/applySettlement/";
    private static final String WAREHOUSE = "/wxPhotovoltaic/company/buyer/warehouseAcceptance/page";
    /**
     * Same path as EquipmentTest.FINISH, because the warehouse fragment finishes a purchase
     * through the same endpoint.
     */
    private static final String FINISH = "/wxPhotovoltaic/company/buyer/equipmentPurchase/finalEdit";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
        // anEmptySettlementAnswerSaysThereIsNoData replaces this whole dispatcher with a single
        // route that returns an empty body.
        server.setDispatcher(TestSupport.routes(
                VILLAGE_ADD, "{\"code\":1,\"success\":true}",
                VILLAGE_EDIT, "{\"code\":1,\"success\":true}",
                SETTLEMENT + "getApplySettlementByReservationId", "{\"code\":1,\"success\":true,\"data\":"
                        + "{\"electricityStationPower\":\"20kW\",\"settlementAmount\":\"8800\",\"remark\":\"首期\"}}",
                SETTLEMENT + "addApplySettlement", "{\"code\":1,\"success\":true}",
                WAREHOUSE, "{\"code\":1,\"data\":{\"records\":[{\"goodsName\":\"汇流箱\",\"goodsSpec\":\"8路\",\"goodsCount\":2}]}}",
                FINISH, "{\"code\":1,\"success\":true}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Sets the text directly on the view. The cast throws if the id belongs to something other
     * than an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aWorkerAddsAVillageAndAnEmptyNameIsRefused() throws Exception {
        EquipmentTest.signIn(5);
        // Without a data extra the screen opens in add mode, as its title shows.
        AddVillageActivity add = Robolectric.buildActivity(AddVillageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddVillageActivity.class)).setup().get();
        assertEquals("添加村庄", ((TextView) add.findViewById(R.id.tv_main_title)).getText().toString());
        // Only the project field is filled, so the first submit is refused because the village
        // name is missing.
        type(add, R.id.et_project, "光伏一期");
        add.findViewById(R.id.bt_add_application).performClick();
        assertEquals("请输入村庄名称", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_village_name, "东村");
        type(add, R.id.et_transformer_number, "2");
        type(add, R.id.et_transformer_capacity, "400");
        type(add, R.id.et_total_capacity, "800");
        type(add, R.id.et_transformer_location, "村口");
        type(add, R.id.et_amount_users, "120");
        add.findViewById(R.id.bt_add_application).performClick();
        // On success the activity finishes itself. Waiting on isFinishing covers the asynchronous
        // submit before the toast and request are checked.
        TestSupport.waitFor(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String sent = EquipmentTest.form(TestSupport.request(server, VILLAGE_ADD));
        // The et_amount_users field is sent as userTotal.
        assertTrue(sent, sent.contains("villageName=东村") && sent.contains("userTotal=120"));
    }

    @Test
    public void editingAReturnedVillageKeepsItsProject() throws Exception {
        EquipmentTest.signIn(5);
        // With examineState 30 the submit button still works. Submitting without edits goes to
        // VILLAGE_EDIT and keeps the record's id 44 and projectId 6.
        VillageReportBean.DataBean.RecordsBean record = JsonUtils.fromJson("{\"id\":44,\"projectId\":6,\"projectName\":\"光伏一期\","
                + "\"villageName\":\"西村\",\"transformerQuantity\":\"1\",\"transformerCapacity\":\"200\",\"capacityTotal\":\"200\","
                + "\"transformerPosition\":\"路口\",\"userTotal\":\"50\",\"examineState\":\"30\"}", VillageReportBean.DataBean.RecordsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVillageActivity.class).putExtra("data", record);
        AddVillageActivity edit = Robolectric.buildActivity(AddVillageActivity.class, intent).setup().get();
        edit.findViewById(R.id.bt_add_application).performClick();
        TestSupport.waitFor(edit::isFinishing);
        String sent = EquipmentTest.form(TestSupport.request(server, VILLAGE_EDIT));
        assertTrue(sent, sent.contains("projectId=6") && sent.contains("id=44"));
    }

    @Test
    public void aVillageUnderReviewIsReadOnly() {
        EquipmentTest.signIn(5);
        // With examineState 10 the screen switches to detail mode: the title changes, the name
        // field is disabled and the submit button is gone.
        VillageReportBean.DataBean.RecordsBean record = JsonUtils.fromJson("{\"id\":45,\"villageName\":\"南村\","
                + "\"examineState\":\"10\"}", VillageReportBean.DataBean.RecordsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVillageActivity.class).putExtra("data", record);
        AddVillageActivity view = Robolectric.buildActivity(AddVillageActivity.class, intent).setup().get();
        assertEquals("村庄详情", ((TextView) view.findViewById(R.id.tv_main_title)).getText().toString());
        assertFalse(view.findViewById(R.id.et_village_name).isEnabled());
        assertEquals(android.view.View.GONE, view.findViewById(R.id.bt_add_application).getVisibility());
    }

    @Test
    public void settlementShowsTheServedAmountAndApplies() throws Exception {
        // From the reservationId extra the screen fetches the existing settlement and fills its
        // fields from the response.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplySettlementActivity.class).putExtra("reservationId", "r3");
        ApplySettlementActivity settle = Robolectric.buildActivity(ApplySettlementActivity.class, intent).setup().get();
        EditText amount = settle.findViewById(R.id.et_settlement_amount);
        // A non-empty amount field marks that the fetch has filled the form.
        TestSupport.waitFor(() -> amount.getText().length() > 0);
        assertEquals("8800", amount.getText().toString());
        assertEquals("20kW", ((EditText) settle.findViewById(R.id.et_power_station)).getText().toString());

        // Submitting the prefilled values sends them back unchanged, together with the reservation
        // id.
        settle.findViewById(R.id.bt_reservation).performClick();
        TestSupport.waitFor(settle::isFinishing);
        String sent = EquipmentTest.form(TestSupport.request(server, SETTLEMENT + "addApplySettlement"));
        assertTrue(sent, sent.contains("reservationId=r3") && sent.contains("settlementAmount=8800"));
    }

    @Test
    public void anEmptySettlementAnswerSaysThereIsNoData() {
        // Only this route is served, and it returns an empty body. The screen must then show a
        // ConfirmDialog with its message rather than filling the form.
        server.setDispatcher(TestSupport.routes(SETTLEMENT + "getApplySettlementByReservationId", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplySettlementActivity.class).putExtra("reservationId", "r3");
        Robolectric.buildActivity(ApplySettlementActivity.class, intent).setup();

        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("暂无数据", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_confirm_message)).getText().toString());
    }

    @Test
    public void theGridContractTakesAPickedPdfAndReturnsOk() throws Exception {
        // The picker is expected to list this file, so an empty file is created under Download
        // first; zero bytes is enough for it to appear.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/grid-contract.pdf");
        pdf.getParentFile().mkdirs();
        new FileOutputStream(pdf).close();
        ConnectedContractActivity contract = Robolectric.buildActivity(ConnectedContractActivity.class).setup().get();
        contract.findViewById(R.id.bt_attachment).performClick();
        // Robolectric does not start the requested activity itself, so the picker is built from
        // the captured intent. The same intent is later used to route the result back.
        Intent pick = Shadows.shadowOf(contract).getNextStartedActivityForResult().intent;
        PDFSearchActivity search = Robolectric.buildActivity(PDFSearchActivity.class, pick).setup().get();
        RecyclerView files = search.findViewById(R.id.rv_recycler);
        TestSupport.waitFor(() -> files.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes UNSPECIFIED specs, and the layout afterwards gives the single row a
        // view that can be clicked.
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        // Tapping the row finishes the picker with a result intent that carries the file name in
        // the name extra.
        files.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        Intent picked = Shadows.shadowOf(search).getResultIntent();
        assertEquals("grid-contract.pdf", picked.getStringExtra("name"));

        // receiveResult delivers the picker's result to the contract screen. The screen then shows
        // the file name and relabels the attach button.
        Shadows.shadowOf(contract).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("grid-contract.pdf", ((TextView) contract.findViewById(R.id.tv_attachment)).getText().toString());
        assertEquals("重新上传", ((TextView) contract.findViewById(R.id.bt_attachment)).getText().toString());
        contract.findViewById(R.id.bt_submit).performClick();
        // Advances the main looper by 2000 ms of simulated time so that the finishing step after
        // submit can run before the assertions.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(contract.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(contract).getResultCode());
    }

    @Test
    public void warehouseAcceptanceListsRecordsAndAWorkerFinishesThePurchase() throws Exception {
        EquipmentTest.signIn(5);
        // A bare AppCompatActivity hosts the fragment. commitNow attaches it synchronously, so
        // getView is available on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WarehouseAcceptanceFragment fragment = WarehouseAcceptanceFragment.newInstance(
                JsonUtils.fromJson("{\"id\":\"r9\"}", SiteApplicationBean.DataBean.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rows = fragment.getView().findViewById(R.id.rv_recycler);
        // Waits on the adapter's item count rather than on child views, because this list is never
        // laid out here.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(EquipmentTest.form(TestSupport.request(server, WAREHOUSE)).contains("reservationId=r9"));

        // Same confirm-then-finish flow as the equipment screen; it sends FINISH with the
        // fragment's reservation id r9.
        fragment.getView().findViewById(R.id.bt_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        TestSupport.waitFor(() -> "设备领用完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(EquipmentTest.form(TestSupport.request(server, FINISH)).contains("reservationId=r9"));
    }

    @Test
    public void powerStationCasesOpenAsAnEmptyList() {
        // The checks run right after setup, with no waiting and no route for this screen.
        PowerStationCaseActivity cases = Robolectric.buildActivity(PowerStationCaseActivity.class).setup().get();
        assertEquals("电站案例", ((TextView) cases.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(0, ((RecyclerView) cases.findViewById(R.id.rv_power)).getAdapter().getItemCount());
    }
}
