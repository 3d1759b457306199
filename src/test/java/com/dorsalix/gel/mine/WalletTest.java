/*
 * Robolectric tests for the wallet screen and its bank-transfer top-up, each driven against a
 * MockWebServer whose canned answers are keyed by the request paths held in the constants below.
 * setUp registers the answers, starts the server, points TestSupport at it and signs a user in, in
 * that order, before any activity is built. The tests build the activities, wait for the
 * asynchronous answers to reach the views, and then read either texts from laid-out lists or the
 * form that was posted to the server. Each test gets a fresh server, and tearDown stops Glide
 * before shutting the server down.
 */
package com.dorsalix.gel.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.mine.MyBalanceActivity;
import com.dorsalix.gel.Activity.shine.BalancePrepaidActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J46 the wallet: balance, cards, fund flow, recharge records and a bank-transfer top-up. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Each path is both a route in the dispatcher and, for ADD_RECHARGE, the key later used to
     * fetch the recorded request.
     */
    private static final String AMOUNT = "/complex/company/buyer/userBalance/findMyBalancesAmount";
    private static final String CARDS = "/complex/company/buyer/userBalance/findMyAllBalances";
    private static final String FLOW = "/complex/company/buyer/userFundVariationRecord/pageUserFund";
    private static final String RECHARGES = "/complex/company/buyer/userRecharge/page";
    private static final String UPLOAD = "/wxPhotovoltaic/visitor/file/upload";
    private static final String ADD_RECHARGE = "/complex/company/buyer/userRecharge/addRecharge";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The answers fix what the assertions expect: CARDS holds one available card plus the
        // permanent card, so the card list must reach two items, and the UPLOAD fileUrl is the
        // value later expected as moneyImg.
        server.setDispatcher(TestSupport.routes(
                AMOUNT, "{\"code\":1,\"data\":\"1234.50\"}",
                CARDS, "{\"code\":1,\"data\":{\"availableCardList\":[{\"cardId\":1,\"cardNo\":\"CARD-0001\",\"balance\":200.0,"
                        + "\"desc\":\"全品类\"}],\"permanentCard\":{\"id\":2,\"cardNo\":\"CARD-PERM\",\"balance\":50.0,\"desc\":\"全品类\"}}}",
                FLOW, "{\"code\":1,\"data\":{\"records\":[{\"createTime\":\"2026-01-02\",\"fundVariation\":\"-30.00\","
                        + "\"fundVariationType\":10,\"projectName\":\"Roof A\"}]}}",
                RECHARGES, "{\"code\":1,\"data\":{\"current\":1,\"total\":1,\"records\":[{\"rechargeOnlineNum\":\"R-77\","
                        + "\"createTime\":\"2026-01-03\",\"moneyValue\":\"500.00\",\"statusZh\":\"审核中\"}]}}",
                UPLOAD, "{\"code\":1,\"data\":[{\"fileUrl\":\"/files/voucher.jpg\"}]}",
                ADD_RECHARGE, "{\"code\":1,\"msg\":\"ok\"}"));
        server.start();
        TestSupport.useServer(server);
        // Signing in comes after the server is in use, so any request the sign-in triggers is
        // answered by these routes.
        MineSupport.signIn(0);
    }

    @After
    public void tearDown() throws Exception {
        // Image loads still in flight must not reach the next test's views.
        com.bumptech.glide.Glide.tearDown();
        // A fresh server per test means requests recorded in one test never show up in another's
        // lookups.
        server.shutdown();
    }

    /**
     * A RecyclerView that has not been measured and laid out has no child rows, so texts would
     * come back empty; the 1080 by 4000 box is tall enough to hold every row these answers
     * produce.
     */
    private static List<String> listTexts(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return TestSupport.texts(list);
    }

    @Test
    public void walletShowsBalanceCardsFlowAndRechargeRecords() {
        // setup() drives the activity through create, start and resume, so its requests are
        // already sent when the waits below begin.
        MyBalanceActivity wallet = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_balance);
        TestSupport.waitFor(() -> "1234.50".equals(balance.getText().toString()));

        RecyclerView cards = wallet.findViewById(R.id.recyclerview_balance);
        // Two items means both card kinds were bound: the one entry of availableCardList and
        // permanentCard.
        TestSupport.waitFor(() -> cards.getAdapter().getItemCount() == 2);
        List<String> cardTexts = listTexts(cards);
        assertTrue(cardTexts.toString(), cardTexts.contains("CARD-0001") && cardTexts.contains("CARD-PERM"));

        ViewPager pager = wallet.findViewById(R.id.viewpager);
        // Passing false switches the page without smooth scrolling, and idling the main looper
        // runs the fragment work that the switch posts.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // This relies on child index 1 being the second page's view, which holds right after the
        // pager first lays out its pages.
        RecyclerView flow = pager.getChildAt(1).findViewById(R.id.rv_recycler);
        TestSupport.waitFor(() -> flow.getAdapter().getItemCount() == 1);
        assertTrue(listTexts(flow).contains("项目名称：Roof A"));

        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // After a further switch the pager's child order need not follow page order, so every
        // child is searched for a list that is not the flow list; if several match, the last one
        // wins.
        RecyclerView recharges = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView candidate = pager.getChildAt(i).findViewById(R.id.rv_recycler);
            if (candidate != null && candidate != flow) {
                recharges = candidate;
            }
        }
        // The copy is effectively final so the lambda below can capture it.
        RecyclerView records = recharges;
        TestSupport.waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        assertTrue(listTexts(records).contains("流水号：R-77"));
    }

    /**
     * Depth-first search that clicks every TextView whose text matches exactly; the return only
     * ends the matching branch, so all matching views in sibling subtrees are clicked too.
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

    @Test
    public void topUpFromTheWalletIsSentWithTheUploadedVoucher() throws Exception {
        MyBalanceActivity wallet = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // tv_right opens the top-up screen, which followStarted returns as the started activity.
        wallet.findViewById(R.id.tv_right).performClick();
        BalancePrepaidActivity topUp = TestSupport.followStarted(wallet);
        // The first submit, on an empty form, must be refused by the amount check before anything
        // else.
        TestSupport.tap(topUp.findViewById(R.id.bt_submit));
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());

        // ids and values are paired by index, so both arrays must keep the same order and length.
        int[] ids = {R.id.et_top_up_amount, R.id.et_payment_account_name, R.id.et_bank_card_number,
                R.id.et_contact_person, R.id.et_contact_way, R.id.er_payment_date};
        String[] values = {"500", "Li Lei", "6222000011112222", "Li", "13800000000", "2026-01-03"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) topUp.findViewById(ids[i])).setText(values[i]);
        }
        TestSupport.tap(topUp.findViewById(R.id.bt_submit));
        // With every text field filled in, the remaining check is the missing transfer voucher.
        assertEquals("请上传转账凭证", ShadowToast.getTextOfLatestToast());

        // The permission is granted up front so tapping the voucher image reaches the picker
        // dialog without a permission request.
        Shadows.shadowOf(topUp.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        topUp.findViewById(R.id.iv_transfer_voucher).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照或选择图片");
        // The picker intent has to be taken before a result can be handed back for it.
        Intent pick = Shadows.shadowOf(topUp).getNextStartedActivityForResult().intent;
        File png = new File(topUp.getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4 by 4 PNG is written so that the image path the screen receives points to a
            // decodable file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(topUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The loading dialog is captured immediately after the result arrives; once it hides, the
        // upload answer, and with it the fileUrl, has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing(), 20000);

        TestSupport.tap(topUp.findViewById(R.id.bt_submit));
        // The posted form shows which fields went out: the amount and card number typed above, and
        // moneyImg taken from the UPLOAD answer.
        Map<String, String> sent = MineSupport.form(TestSupport.request(server, ADD_RECHARGE));
        assertEquals("500", sent.get("moneyValue"));
        assertEquals("6222000011112222", sent.get("bankNumber"));
        assertEquals("/files/voucher.jpg", sent.get("moneyImg"));
        TestSupport.waitFor(() -> TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("充值成功请等待审核"));
    }
}
