/*
 * Robolectric tests for the address and invoice screens, run against a local MockWebServer whose
 * dispatcher picks a canned JSON reply from the end of each request path. Each test builds a
 * screen, then either waits for the served rows or fills in a form, and taps through the UI. It
 * then looks up the request the screen sent by its path and checks the decoded form fields and the
 * latest toast. setUp installs the dispatcher, starts the server, points the app at it and signs
 * in before any activity is built, because the screens load their data as soon as they are set up.
 */
package com.dorsalix.gel.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.address.AddAddressActivity;
import com.dorsalix.gel.Activity.address.AddressListActivity;
import com.dorsalix.gel.Activity.invoice.AddInvoiceActivity;
import com.dorsalix.gel.Activity.invoice.InvoiceListActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J44 delivery addresses and J45 invoices, managed from the Mine tab (from = 100). */
@RunWith(RobolectricTestRunner.class)
public class AddressInvoiceTest {
    /**
     * Path prefix for the address endpoints; tests append an endpoint name such as
     * setUserDefaultAddress or delById when looking up a sent request.
     */
    private static final String ADDRESS = "/complex/company/buyer/userAddress/";
    /**
     * Path prefix for the invoice endpoints, combined with names such as addInvoice or
     * updateInvoice in the request lookups.
     */
    private static final String INVOICE = "/complex/company/buyer/invoice/";
    /**
     * Success reply with code 1; the dispatcher returns it for every path it does not match, so
     * set-default, delete, add and update all succeed.
     */
    private static final String OK = "{\"code\":1,\"msg\":\"ok\"}";
    /**
     * Two addresses with ids 3 and 4. The second row must render its address as the three area
     * names followed by areaInfo, which the first test asserts as one joined string, and its id 4
     * is what setting it as default must send.
     */
    private static final String ADDRESSES = "{\"code\":1,\"data\":["
            + "{\"userAddressId\":3,\"receiver\":\"Wang\",\"receiverPhone\":\"13900000000\",\"firstAreaName\":\"北京\","
            + "\"secondAreaName\":\"北京市\",\"thirdAreaName\":\"东城区\",\"areaInfo\":\"1号\",\"isDefault\":10},"
            + "{\"userAddressId\":4,\"receiver\":\"Zhao\",\"receiverPhone\":\"13700000000\",\"firstAreaName\":\"河北\","
            + "\"secondAreaName\":\"石家庄\",\"thirdAreaName\":\"长安区\",\"areaInfo\":\"2号\",\"isDefault\":20}]}";
    /**
     * Two invoices whose ids are strings. Row 0 (id 21) has invoiceType 20 with the bank,
     * registered-address and receiver fields that the special-invoice edit must keep. Row 1 (id
     * 22) has invoiceType 10 with a mail address and invoiceTitleType 10.
     */
    private static final String INVOICES = "{\"code\":1,\"data\":["
            + "{\"userInvoiceId\":\"21\",\"invoiceType\":20,\"invoiceTitle\":\"Acme Ltd\",\"taxpayerIdentificationNumber\":\"TAX1\","
            + "\"telephone\":\"01012345678\",\"receiverPhone\":\"13900000000\",\"isDefault\":10,\"contactNumber\":\"13900000001\","
            + "\"bankAccount\":\"Bank\",\"bankAccountNumber\":\"6222\",\"receiver\":\"Wang\",\"receiverAddress\":\"Road 2\","
            + "\"registeredAddress\":\"Road 1\",\"postalCode\":\"100000\"},"
            + "{\"userInvoiceId\":\"22\",\"invoiceType\":10,\"invoiceTitle\":\"Li Lei\",\"taxpayerIdentificationNumber\":\"TAX2\","
            + "\"invoiceMail\":\"li@example.com\",\"invoiceTitleType\":10,\"isDefault\":20}]}";

    /**
     * A fresh server is created in setUp and shut down in tearDown, so no recorded requests carry
     * over between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string so the endsWith checks match whatever parameters the
                // screen adds.
                String path = request.getPath().split("\\?")[0];
                // Reads a clone of the body buffer, because reading the original would consume it
                // and leave nothing for the tests that later parse the same recorded request.
                String body = request.getBody().clone().readUtf8();
                String answer = OK;
                if (path.endsWith("/getUserAddress")) {
                    answer = ADDRESSES;
                } else if (path.endsWith("/getInvoiceByUserId")) {
                    answer = INVOICES;
                } else if (path.endsWith("/getProvinceArea")) {
                    answer = "{\"code\":1,\"data\":[{\"areaCode\":\"11\",\"areaName\":\"北京\"}]}";
                } else if (path.endsWith("/getallareamains")) {
                    // Serves the three-level area picker by the parentid in the form body: 110101
                    // gets an empty list, 1101 gets district 110101, and anything else gets city
                    // 1101. The 110101 check must come first because "parentid=110101" also
                    // contains "parentid=1101"; swapped, a district request would get the district
                    // again instead of the empty list.
                    answer = body.contains("parentid=110101") ? "{\"code\":1,\"data\":[]}"
                            : body.contains("parentid=1101") ? "{\"code\":1,\"data\":[{\"areaCode\":\"110101\",\"areaName\":\"东城区\"}]}"
                            : "{\"code\":1,\"data\":[{\"areaCode\":\"1101\",\"areaName\":\"北京市\"}]}";
                }
                // Unmatched paths fall through with the OK body set above.
                return new MockResponse().setBody(answer);
            }
        });
        // The server is started before useServer so its address is fixed when the app is pointed
        // at it.
        server.start();
        TestSupport.useServer(server);
        MineSupport.signIn(0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the activity with the extra from=100 and drives it through setup, so its create,
     * start and resume work, including the first list request, has begun before the test touches
     * it.
     */
    private <T extends android.app.Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("from", 100)).setup().get();
    }

    /**
     * Measures and lays the list out in a 1080 by 4000 box so RecyclerView binds its view holders.
     * Without a layout pass findViewHolderForAdapterPosition returns null and the itemView access
     * throws; a position outside the laid-out height would fail the same way.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose whole text equals the given
     * string. The return only stops the descent below a match, so every matching view in the tree
     * is clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Confirms the most recently shown dialog through its view carrying the confirm label, so it
     * must follow the click that opened that dialog.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
    }

    /**
     * Polls until the adapter holds exactly the given count; the rows arrive asynchronously from
     * the server, so reading them earlier would find an empty list.
     */
    private void waitForRows(RecyclerView list, int count) {
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    /**
     * Checks that row 1 shows the second served address, that ticking its default box sends id 4,
     * and that deleting row 0 sends id 3 and ends with the delete-success toast.
     */
    @Test
    public void addressListShowsTheServedAddressesSetsADefaultAndDeletes() {
        AddressListActivity screen = open(AddressListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_address);
        waitForRows(list, 2);
        List<String> texts = TestSupport.texts(row(list, 1));
        assertTrue(texts.toString(), texts.contains("Zhao") && texts.contains("地址：河北石家庄长安区2号"));

        row(list, 1).findViewById(R.id.check_default_address).performClick();
        Map<String, String> def = MineSupport.form(TestSupport.request(server, ADDRESS + "setUserDefaultAddress"));
        assertEquals("4", def.get("userAddressId"));

        // The delete goes through a confirm dialog, and the delById request is sent only after
        // confirmDialog.
        row(list, 0).findViewById(R.id.img_del).performClick();
        confirmDialog();
        Map<String, String> del = MineSupport.form(TestSupport.request(server, ADDRESS + "delById"));
        assertEquals("3", del.get("userAddressId"));
        // The toast is awaited rather than read at once because it appears only after the delete
        // reply is handled.
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Walks the add-address checks in the order the screen applies them. An empty name is refused
     * first, then the three-digit phone 139; only a full 11-digit number passes, after which the
     * picked area and the detail are sent.
     */
    @Test
    public void addressIsAddedWithAPickedAreaAfterTheChecks() {
        AddressListActivity list = open(AddressListActivity.class);
        list.findViewById(R.id.btn_add_address).performClick();
        AddAddressActivity add = TestSupport.followStarted(list);
        TestSupport.tap(add.findViewById(R.id.btn_confirm));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("Sun");
        ((EditText) add.findViewById(R.id.et_phone)).setText("139");
        TestSupport.tap(add.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000001");

        // Tapping the area field shows a picker dialog whose list is refilled from the server
        // after each choice.
        TestSupport.tap(add.findViewById(R.id.layout_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView areas = picker.findViewById(R.id.rv_address_list);
        // Each level waits until row 0 shows the expected name before clicking, because the next
        // level arrives asynchronously and an early click would pick the previous level's row. The
        // third click requests parentid 110101, whose empty reply ends the picking.
        for (String name : new String[]{"北京", "北京市", "东城区"}) {
            TestSupport.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > 0
                    && TestSupport.texts(row(areas, 0)).contains(name));
            row(areas, 0).performClick();
        }
        TextView area = add.findViewById(R.id.tv_area_text);
        // The chosen names appear joined with no separator, in the order province, city, district.
        TestSupport.waitFor(() -> "北京北京市东城区".equals(area.getText().toString()));
        ((EditText) add.findViewById(R.id.et_detail)).setText("3号楼");
        TestSupport.tap(add.findViewById(R.id.btn_confirm));
        // Waiting for the screen to finish makes sure the add reply has been handled before the
        // sent request and the toast are checked.
        TestSupport.waitFor(add::isFinishing);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, ADDRESS + "addUserAddress"));
        assertEquals("Sun", sent.get("receiver"));
        // 110101 is the district code the dispatcher served for the last picked level.
        assertEquals("110101", sent.get("thirdAreaCode"));
        assertEquals("3号楼", sent.get("areaInfo"));
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same flow as the address list: row 1 shows the served mail address, its default box sends id
     * 22, and deleting row 0 after confirming sends id 21.
     */
    @Test
    public void invoiceListShowsTheServedInvoicesSetsADefaultAndDeletes() {
        InvoiceListActivity screen = open(InvoiceListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_invoice);
        waitForRows(list, 2);
        assertTrue(TestSupport.texts(row(list, 1)).contains("li@example.com"));

        row(list, 1).findViewById(R.id.check_default_invoice).performClick();
        assertEquals("22", MineSupport.form(TestSupport.request(server, INVOICE + "setDefaultInvoice")).get("userInvoiceId"));
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        assertEquals("21", MineSupport.form(TestSupport.request(server, INVOICE + "deleteById")).get("userInvoiceId"));
    }

    /**
     * No type tab is tapped, yet the form sends invoiceType 20, so the screen starts on the
     * special invoice. An empty form is refused with the title prompt first.
     */
    @Test
    public void specialInvoiceIsAddedAfterTheChecks() {
        InvoiceListActivity list = open(InvoiceListActivity.class);
        list.findViewById(R.id.btn_add_invoice).performClick();
        AddInvoiceActivity add = TestSupport.followStarted(list);
        TestSupport.tap(add.findViewById(R.id.tv_confirm));
        assertEquals("请填写单位发票抬头!", ShadowToast.getTextOfLatestToast());
        // ids and values are paired by index and must keep the same length and order; the loop
        // below writes each value into its field.
        int[] ids = {R.id.et_special_invoice_title, R.id.et_special_taxpayer_num, R.id.et_fixed_telephone,
                R.id.et_unit_cell_phone, R.id.et_opening_bank, R.id.et_bank_account, R.id.et_unit_registered_address,
                R.id.et_recipient_name, R.id.et_recipient_phone, R.id.et_recipient_address, R.id.et_postal_code};
        String[] values = {"Acme Ltd", "TAX1", "01012345678", "13900000000", "Bank", "6222", "Road 1", "Wang",
                "13900000002", "Road 2", "100000"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
        TestSupport.tap(add.findViewById(R.id.tv_confirm));
        TestSupport.waitFor(add::isFinishing);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, INVOICE + "addInvoice"));
        assertEquals("20", sent.get("invoiceType"));
        assertEquals("Acme Ltd", sent.get("invoiceTitle"));
        assertEquals("100000", sent.get("postalCode"));
        assertEquals("添加发票成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Choosing the general tab and then the personal title makes the taxpayer number optional. The
     * form is then sent with invoiceType 10, invoiceTitleType 10 and an empty string for the
     * taxpayer number.
     */
    @Test
    public void generalInvoiceWithAPersonalTitleIsAddedWithoutATaxpayerNumber() {
        InvoiceListActivity list = open(InvoiceListActivity.class);
        list.findViewById(R.id.btn_add_invoice).performClick();
        AddInvoiceActivity add = TestSupport.followStarted(list);
        TestSupport.tap(add.findViewById(R.id.tv_general_ticket));
        TestSupport.tap(add.findViewById(R.id.tv_personal_invoice));
        ((EditText) add.findViewById(R.id.et_general_invoice_title)).setText("Li Lei");
        ((EditText) add.findViewById(R.id.et_recipient_email)).setText("li@example.com");
        TestSupport.tap(add.findViewById(R.id.tv_confirm));
        TestSupport.waitFor(add::isFinishing);
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, INVOICE + "addInvoice"));
        assertEquals("10", sent.get("invoiceType"));
        assertEquals("10", sent.get("invoiceTitleType"));
        assertEquals("", sent.get("taxpayerIdentificationNumber"));
        assertEquals("添加发票成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the edit screen of the invoice list's row at the position. */
    private AddInvoiceActivity editFromList(int position) {
        // Waits for both served rows before clicking, since a row's holder exists only after the
        // list reply is bound. TestSupport.followStarted returns the edit activity that the list
        // started.
        InvoiceListActivity list = open(InvoiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_invoice);
        waitForRows(rows, 2);
        row(rows, position).findViewById(R.id.tv_modify_invoice).performClick();
        return TestSupport.followStarted(list);
    }

    /**
     * Row 1 is invoice 22, a general one, and the edit screen shows the modify title. A malformed
     * mail is refused, and a valid one sends updateInvoice with id 22, type 10 and the new mail.
     */
    @Test
    public void generalInvoiceEditedFromTheListChecksTheEmailAndUpdates() {
        AddInvoiceActivity edit = editFromList(1);
        assertEquals("修改发票", ((TextView) edit.findViewById(R.id.tv_main_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_recipient_email)).setText("not-an-email");
        TestSupport.tap(edit.findViewById(R.id.tv_confirm));
        assertEquals("请填写正确的收件人邮箱!", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_recipient_email)).setText("wang@example.com");
        TestSupport.tap(edit.findViewById(R.id.tv_confirm));
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, INVOICE + "updateInvoice"));
        assertEquals("22", sent.get("userInvoiceId"));
        assertEquals("10", sent.get("invoiceType"));
        assertEquals("wang@example.com", sent.get("invoiceMail"));
    }

    /**
     * Row 0 is invoice 21. Confirming without any change must send back the registered and
     * receiver addresses the list served, so the edit form is prefilled from that row.
     */
    @Test
    public void specialInvoiceEditedFromTheListKeepsItsRegisteredAddress() {
        AddInvoiceActivity edit = editFromList(0);
        TestSupport.tap(edit.findViewById(R.id.tv_confirm));
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, INVOICE + "updateInvoice"));
        assertEquals("Road 1", sent.get("registeredAddress"));
        assertEquals("Road 2", sent.get("receiverAddress"));
    }
}
