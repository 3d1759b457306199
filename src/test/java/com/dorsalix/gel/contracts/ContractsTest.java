/*
 * Robolectric tests for the contract screens: signing lists, the contract-choice and personal-pair
 * screens, the PV and O&M contract forms with SMS signing, and the project, contact, village and
 * protocol pickers. Each test signs in through ContractsTestSupport, routes only the endpoints it
 * expects, and launches one screen, often with a contract built by contract or contractJson. It
 * then asserts on toasts, request bodies and the next started activity. In the list tests here, a
 * contract whose first helper argument is "10" opens ChooseContractActivity, and one with "20"
 * opens PersonContractActivityActivity.
 */
package com.dorsalix.gel.contracts;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.ChooseContractActivity;
import com.dorsalix.gel.Activity.shine.MySigningActivity;
import com.dorsalix.gel.Activity.shine.PersonContractActivityActivity;
import com.dorsalix.gel.Activity.shine.PersonalOperationMaintenanceContractActivity;
import com.dorsalix.gel.Activity.shine.PhotovoltaicContractActivity;
import com.dorsalix.gel.Activity.shine.ProjectBaseActivity;
import com.dorsalix.gel.Activity.shine.ProjectContactActivity;
import com.dorsalix.gel.Activity.shine.SignOnlineActivity;
import com.dorsalix.gel.Activity.shine.SignPersonActivity;
import com.dorsalix.gel.Activity.shine.SignProtocolActivity;
import com.dorsalix.gel.Activity.shine.SignUpActivity;
import com.dorsalix.gel.Activity.shine.VillageActivity;
import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.Model.ProjectBasedBean;
import com.dorsalix.gel.Model.ProjectContactBean;
import com.dorsalix.gel.Model.VillageBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import static com.dorsalix.gel.contracts.ContractsTestSupport.clickRow;
import static com.dorsalix.gel.contracts.ContractsTestSupport.contract;
import static com.dorsalix.gel.contracts.ContractsTestSupport.contractJson;
import static com.dorsalix.gel.contracts.ContractsTestSupport.enterSmsCode;
import static com.dorsalix.gel.contracts.ContractsTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Contract jobs: signing lists, contract choice, PV and personal contracts, pickers. */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
    /**
     * Prefix of the contract endpoints; the pickers use their own paths.
     */
    private static final String BASE = "/wxPhotovoltaic/company/buyer/contract/";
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
     * Builds an explicit intent for screen, and a null key leaves it without extras.
     */
    private Intent intent(Class<?> screen, String key, java.io.Serializable value) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return intent;
    }

    /**
     * Pops the next started activity, so consecutive calls check launches in order. null means
     * nothing was started, which the refusal tests assert.
     */
    private String nextScreen(android.app.Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** J45/J25: the unsigned tab lists what it was served and opens the screen for each type. */
    @Test
    public void signingListShowsServedContractsAndOpensByType() throws Exception {
        signIn(5, 20);
        // Two contracts are served, and the second carries owner name 李四, which its row must show.
        server.setDispatcher(TestSupport.routes(BASE + "page", "{\"code\":1,\"data\":{\"data\":["
                + contractJson("10", "10", "") + ","
                + contractJson("20", "10", "\"ownerName\":\"李四\"") + "]}}"));
        // user_id 9 is an int extra and reaches the page request as userId=9.
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("user_id", 9)).setup().get();
        // The first fragment is the unsigned tab, which requests with contractStatic=1.
        Fragment first = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.rv_recycler);
        // The adapter count reaches 2 once the page answer has been parsed into rows.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        String body = TestSupport.request(server, BASE + "page").getBody().readUtf8();
        assertTrue(body, body.contains("contractStatic=1") && body.contains("userId=9"));

        // Row 0, the "10" contract, opens ChooseContractActivity; row 1, the "20" contract, opens
        // PersonContractActivityActivity.
        clickRow(list, 0);
        assertEquals(ChooseContractActivity.class.getName(), nextScreen(screen));
        clickRow(list, 1);
        assertEquals(PersonContractActivityActivity.class.getName(), nextScreen(screen));
        assertTrue(TestSupport.texts(list).contains("李四"));
    }

    /** J26: the status labels, and an unsigned lease blocks both rows for a non-worker. */
    @Test
    public void chooseContractLabelsAndGatesByStatus() {
        signIn(4, 20);
        // With second argument "10" the lease is labelled 已保存，未签约. Both rows then refuse with a
        // toast and start nothing.
        ChooseContractActivity screen = Robolectric.buildActivity(ChooseContractActivity.class,
                intent(ChooseContractActivity.class, "contract_data", contract("10", "10", ""))).setup().get();
        assertEquals("已保存，未签约", ((TextView) screen.findViewById(R.id.tv_lease_contract)).getText().toString());
        screen.findViewById(R.id.rl_lease_contract).performClick();
        assertEquals("暂未签署租赁合同", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rl_operation_maintenance_contract).performClick();
        assertEquals("暂未签署运维合同", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(screen));
    }

    /** J26: once both are signed, the rows open the lease (PV) and the O&M contract screens. */
    @Test
    public void chooseContractOpensBothContractsWhenSigned() {
        signIn(4, 20);
        ChooseContractActivity screen = Robolectric.buildActivity(ChooseContractActivity.class,
                intent(ChooseContractActivity.class, "contract_data", contract("10", "40", ""))).setup().get();
        screen.findViewById(R.id.rl_lease_contract).performClick();
        assertEquals(PhotovoltaicContractActivity.class.getName(), nextScreen(screen));
        screen.findViewById(R.id.rl_operation_maintenance_contract).performClick();
        assertEquals(PersonalOperationMaintenanceContractActivity.class.getName(), nextScreen(screen));
    }

    /** J36: signing a new contract with the region empty is refused before any request. */
    @Test
    public void pvContractRefusesAnEmptyRegion() {
        signIn(5, 20);
        // Opened with no contract extra, so the region is empty and signing is refused by toast
        // before any screen starts.
        PhotovoltaicContractActivity screen = Robolectric.buildActivity(PhotovoltaicContractActivity.class).setup().get();
        screen.findViewById(R.id.bt_sign).performClick();
        assertEquals("请选择所在地区！", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(screen));
    }

    /** J36 + J37: a saved PV contract is checked, generated, then signed with the owner's SMS code. */
    @Test
    public void pvContractIsGeneratedAndSignedWithAnSmsCode() throws Exception {
        signIn(5, 20);
        // A saved PV contract with bank, address, village and template fields filled. Its
        // productInfo is itself a JSON string, hence the doubled escaping.
        String saved = contractJson("10", "10", "\"companyType\":\"77\",\"cardNumber\":\"6222000011112222\","
                + "\"jopenBank\":\"农业银行\",\"ownerAdderss\":\"一号路\",\"adderssOne\":\"甲省\",\"adderssTwo\":\"乙市\","
                + "\"adderssThree\":\"丙县\",\"villageName\":\"东村\",\"villageId\":\"5\",\"templateType\":\"t1\","
                + "\"partyAccountInfo\":\"1\",\"companyName\":\"供货公司\","
                + "\"productInfo\":\"{\\\"productNumber\\\":\\\"10\\\",\\\"unitPrice\\\":\\\"3.5\\\"}\"");
        // Six routes cover the project lookup, user check, preview, SMS send, code check and
        // signNew, and signNew answers with a contract built with "20" as second argument.
        server.setDispatcher(TestSupport.routes(
                "/wxPhotovoltaic/administrator/project/get", "{\"code\":1,\"data\":{\"id\":77,"
                        + "\"projectName\":\"一号项目\",\"contractNo\":\"N1\",\"investorIds\":\"12,\"}}",
                BASE + "chaeckUser", "{\"code\":1}",
                BASE + "previewSignByTemplate", "{\"code\":1,\"data\":" + saved + "}",
                BASE + "sendMessageByContract", "{\"code\":1}",
                BASE + "checkIphoneCode", "{\"code\":1}",
                BASE + "signNew", "{\"code\":1,\"data\":" + contractJson("10", "20", "") + "}"));
        PhotovoltaicContractActivity form = Robolectric.buildActivity(PhotovoltaicContractActivity.class,
                intent(PhotovoltaicContractActivity.class, "contract_data", JsonUtils.fromJson(saved,
                        CeneratePreviewContractBean.DataBean.class))).setup().get();
        TextView project = form.findViewById(R.id.et_project);
        // The project name arrives from project/get after launch, so the test waits for it before
        // tapping sign.
        TestSupport.waitFor(() -> "一号项目".contentEquals(project.getText()));

        form.findViewById(R.id.bt_sign).performClick();
        // peek leaves the started intent queued, so followStarted can still take it below.
        TestSupport.waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        String check = java.net.URLDecoder.decode(
                TestSupport.request(server, BASE + "chaeckUser").getBody().readUtf8(), "UTF-8");
        // The user check sends username=张三 but leaves out 13800000000.
        assertTrue(check, check.contains("username=张三") && !check.contains("13800000000"));
        String preview = TestSupport.request(server, BASE + "previewSignByTemplate").getBody().readUtf8();
        // The preview form carries ContractStatic=10, keyed with a capital C.
        assertTrue(preview, preview.contains("ContractStatic=10"));

        SignOnlineActivity sign = TestSupport.followStarted(form);
        sign.findViewById(R.id.bt_sign).performClick();
        enterSmsCode("123456");
        TestSupport.waitFor(sign::isFinishing);
        // requests collects both recorded calls by path, and the code check must carry the typed
        // iphoneCode.
        String verify = TestSupport.requests(server, BASE + "sendMessageByContract", BASE + "checkIphoneCode")
                .get(BASE + "checkIphoneCode").getBody().readUtf8();
        assertTrue(verify, verify.contains("iphoneCode=123456"));
        // After signing, the sign screen finishes and opens the PV contract screen again.
        assertEquals(PhotovoltaicContractActivity.class.getName(), nextScreen(sign));
    }

    /** J37: a code the server refuses closes the dialog with a message and signs nothing. */
    @Test
    public void wrongSmsCodeSignsNothing() {
        // Only checkIphoneCode is routed, and it answers code 0.
        server.setDispatcher(TestSupport.routes(BASE + "checkIphoneCode", "{\"code\":0}"));
        SignOnlineActivity sign = Robolectric.buildActivity(SignOnlineActivity.class,
                intent(SignOnlineActivity.class, "sign_data", contract("10", "10", ""))).setup().get();
        sign.findViewById(R.id.bt_sign).performClick();
        android.app.Dialog dialog = enterSmsCode("000000");
        // On refusal the code dialog closes with a toast, no next screen starts and the sign
        // screen stays open.
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("身份校验失败！", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(sign));
        assertFalse(sign.isFinishing());
    }

    /** J38: the personal pair shows its type and status; the first contract opens the PV screen. */
    @Test
    public void personalContractPairShowsStatusAndGatesTheOandM() {
        signIn(4, 20);
        PersonContractActivityActivity screen = Robolectric.buildActivity(PersonContractActivityActivity.class,
                intent(PersonContractActivityActivity.class, "contract_data", contract("20", "20", ""))).setup().get();
        // A "20" contract is titled 租赁合同 and, with "20" as second argument, labelled 已签约. The O&M
        // row is still refused, while the lease row opens the PV screen.
        assertEquals("租赁合同", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已签约", ((TextView) screen.findViewById(R.id.tv_lease_contract)).getText().toString());
        screen.findViewById(R.id.rl_operation_maintenance_contract).performClick();
        assertEquals("暂未签署运维合同", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rl_lease_contract).performClick();
        assertEquals(PhotovoltaicContractActivity.class.getName(), nextScreen(screen));
    }

    /** J39 + J40: the O&M contract is generated, then signed online with the owner's code. */
    @Test
    public void personalOandMContractIsGeneratedAndSigned() throws Exception {
        signIn(5, 10);
        // A saved O&M contract with the installer company and user ids set and a productInfo JSON
        // string.
        String saved = contractJson("20", "25", "\"thirdCompany\":\"安装公司\",\"remark\":\"王工\","
                + "\"thirdCompanyId\":\"5\",\"thirdCompanyUserId\":\"9\","
                + "\"productInfo\":\"{\\\"productNumber\\\":\\\"10\\\",\\\"unitPrice\\\":\\\"2.5\\\","
                + "\\\"specification\\\":\\\"550\\\"}\"");
        // The preview answers with a contract built with "30" as second argument, and signPersonYw
        // with one built with "40".
        server.setDispatcher(TestSupport.routes(
                BASE + "previewPersonZLSign", "{\"code\":1,\"data\":" + contractJson("20", "30", "") + "}",
                BASE + "checkIphoneCode", "{\"code\":1}",
                BASE + "signPersonYw", "{\"code\":1,\"data\":" + contractJson("20", "40", "") + "}"));
        PersonalOperationMaintenanceContractActivity form = Robolectric.buildActivity(
                PersonalOperationMaintenanceContractActivity.class,
                intent(PersonalOperationMaintenanceContractActivity.class, "contract_data",
                        JsonUtils.fromJson(saved,
                                CeneratePreviewContractBean.DataBean.class))).setup().get();
        form.findViewById(R.id.bt_sign).performClick();
        TestSupport.waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        String body = TestSupport.request(server, BASE + "previewPersonZLSign").getBody().readUtf8();
        // The preview asks for status 30 and contract id 88. The 88 comes from the helper-built
        // contract, not from the fields set here.
        assertTrue(body, body.contains("contractStatic=30") && body.contains("contractId=88"));
        // The installer ids are forwarded as thirdCompanyId and thirdCompanyUserId.
        assertTrue(body, body.contains("thirdCompanyId=5") && body.contains("thirdCompanyUserId=9"));

        SignPersonActivity sign = TestSupport.followStarted(form);
        sign.findViewById(R.id.bt_sign).performClick();
        enterSmsCode("654321");
        TestSupport.waitFor(sign::isFinishing);
        // Confirms the signing request was made once the code was entered.
        TestSupport.request(server, BASE + "signPersonYw");
        // Signing returns to the O&M form screen.
        assertEquals(PersonalOperationMaintenanceContractActivity.class.getName(), nextScreen(sign));
    }

    /** J39: a property photo that fails to download is reported; party B missing is refused. */
    @Test
    public void personalOandMRefusesAMissingInstaller() {
        signIn(5, 10);
        // With empty productInfo and no routes set, the property photo download fails right after
        // launch.
        PersonalOperationMaintenanceContractActivity form = Robolectric.buildActivity(
                PersonalOperationMaintenanceContractActivity.class,
                intent(PersonalOperationMaintenanceContractActivity.class, "contract_data", contract("20", "25",
                        "\"productInfo\":\"{}\""))).setup().get();
        // The failure shows a toast and closes the loading dialog, and saving is then refused
        // because no installer was chosen.
        TestSupport.waitFor(() -> "房产证图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.bt_save).performClick();
        assertEquals("请选择安装运维方！", ShadowToast.getTextOfLatestToast());
    }

    /** J34: the project picker lists the served page and returns the tapped project. */
    @Test
    public void projectPickerReturnsTheTappedProject() throws Exception {
        signIn(5, 20);
        server.setDispatcher(TestSupport.routes("/wxPhotovoltaic/company/buyer/projectEpc/getEpcProjectPage",
                "{\"code\":1,\"data\":{\"data\":[{\"id\":77,\"projectName\":\"一号项目\",\"projectPrincipal\":\"赵\","
                        + "\"principalMobile\":\"13700000000\"}]}}"));
        // Launched with no extras; it requests the EPC project page on start.
        ProjectBaseActivity picker = Robolectric.buildActivity(ProjectBaseActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_recycler);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickRow(list, 0);
        // Picking a row finishes the picker with the project in the project_data result extra.
        assertTrue(picker.isFinishing());
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        assertEquals("一号项目", ((ProjectBasedBean.DataBean) result.getSerializableExtra("project_data")).getProjectName());
    }

    /** J35: the contact picker asks for the given investor's contacts and returns the tapped one. */
    @Test
    public void contactPickerReturnsTheTappedContact() throws Exception {
        signIn(5, 20);
        server.setDispatcher(TestSupport.routes("/wxPhotovoltaic/constructionSide/user/contactPage",
                "{\"code\":1,\"data\":{\"data\":[{\"id\":\"41\",\"companyName\":\"投资方\",\"actualName\":\"钱\","
                        + "\"mobile\":\"13600000000\"}]}}"));
        // parent_id "12" is sent as parentId=12 in the contact request.
        ProjectContactActivity picker = Robolectric.buildActivity(ProjectContactActivity.class,
                new Intent().putExtra("parent_id", "12")).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_recycler);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        String body = TestSupport.request(server, "/wxPhotovoltaic/constructionSide/user/contactPage").getBody().readUtf8();
        assertTrue(body, body.contains("parentId=12"));
        clickRow(list, 0);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        // The picked contact comes back whole as contact_data.
        assertEquals("钱", ((ProjectContactBean.DataBean.DataBeanX) result.getSerializableExtra("contact_data")).getActualName());
    }

    /** J25: my contracts' unsigned tab (status 1 for a worker) lists what it was served; rows open by type. */
    @Test
    public void myContractsTabListsServedContractsAndOpensByType() throws Exception {
        signIn(5, 20);
        server.setDispatcher(TestSupport.routes(BASE + "page", "{\"code\":1,\"data\":{\"data\":["
                + contractJson("10", "10", "") + "," + contractJson("20", "10", "\"ownerName\":\"李四\"") + "]}}"));
        // Opened without user_id, unlike SignUpActivity, yet it also requests with
        // contractStatic=1.
        MySigningActivity screen = Robolectric.buildActivity(MySigningActivity.class).setup().get();
        Fragment first = screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.rv_recycler);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        String body = TestSupport.request(server, BASE + "page").getBody().readUtf8();
        assertTrue(body, body.contains("contractStatic=1"));
        // Row 1, the "20" contract, opens PersonContractActivityActivity, and row 0, the "10"
        // contract, opens ChooseContractActivity.
        clickRow(list, 1);
        assertEquals(PersonContractActivityActivity.class.getName(), nextScreen(screen));
        clickRow(list, 0);
        assertEquals(ChooseContractActivity.class.getName(), nextScreen(screen));
    }

    /** J36: the village field offers the project's villages and the pick comes back as arg_village_data. */
    @Test
    public void villagePickerReturnsTheTappedVillage() throws Exception {
        server.setDispatcher(TestSupport.routes("/complex/company/buyer/village/pageByConditions",
                "{\"code\":1,\"data\":{\"records\":[{\"id\":5,\"villageName\":\"东村\"}]}}"));
        // arg_project_id "77" is sent as projectId=77 in the village query.
        VillageActivity picker = Robolectric.buildActivity(VillageActivity.class,
                new Intent().putExtra("arg_project_id", "77")).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_recycler);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        String body = TestSupport.request(server, "/complex/company/buyer/village/pageByConditions").getBody().readUtf8();
        assertTrue(body, body.contains("projectId=77"));
        clickRow(list, 0);
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        // The picked village comes back whole in arg_village_data.
        assertEquals("东村", ((VillageBean.DataBean.RecordsBean) result.getSerializableExtra("arg_village_data")).getVillageName());
    }

    /** J41: the protocol form returns the payment choice two seconds after submit. */
    @Test
    public void signProtocolReturnsThePaymentChoice() {
        SignProtocolActivity form = Robolectric.buildActivity(SignProtocolActivity.class).setup().get();
        // Full-amount payment is chosen before submitting.
        form.findViewById(R.id.rb_full_amount).performClick();
        form.findViewById(R.id.bt_submit).performClick();
        // Submit does not finish the screen at once, because the result is delayed.
        assertFalse(form.isFinishing());
        // Advancing the main looper's clock by two seconds runs the delayed finish.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(form.isFinishing());
        // The default of true means the assertion passes only if installment is explicitly false
        // for full payment.
        assertFalse(Shadows.shadowOf(form).getResultIntent().getBooleanExtra("installment", true));
    }
}
