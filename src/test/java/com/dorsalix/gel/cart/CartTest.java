/*
 * Drives MainActivity's cart tab under Robolectric against a CartBackend serving the two-row cart.
 * It checks totals, quantity changes, deletion, favourites, checkout, and the empty and failed
 * loads. Each test opens the activity through openCart or builds it directly, acts with clicks,
 * then waits on a condition, because answers arrive from the server thread. Assertions read
 * TextViews and the requests the backend recorded. tearDown assumes every test has assigned
 * controller.
 */
package com.dorsalix.gel.cart;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.order.OrderConfirmActivity;
import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.dorsalix.gel.cart.CartBackend.body;
import static com.dorsalix.gel.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J17-J22: the cart tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private static final String PAGE = "/complex/company/buyer/userCart/page";
    private MockWebServer server;
    private CartBackend backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The page answer is registered before the server starts, so the first cart load already
        // finds it; tests may replace it afterwards.
        backend = new CartBackend().answer(PAGE, CartBackend.CART);
        server = new MockWebServer();
        server.setDispatcher(backend);
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the activity before shutting the server down; controller must be non-null here,
        // so every test builds the activity.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** Opens the cart tab and waits for the served rows. */
    private View openCart(int rows) {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_cart).performClick();
        // Runs the tasks the tab click posted to the main looper before polling begins.
        ShadowLooper.idleMainLooper();
        TestSupport.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerview_cartlist);
            // Both counts must reach rows. The adapter count shows the reply arrived, and the
            // child count shows the rows are laid out, which row() needs. With rows 0 the
            // condition can hold before any reply, so callers must also wait for something else.
            return list != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
        });
        return main.findViewById(R.id.fl_content);
    }

    private View row(View cart, int position) {
        RecyclerView list = cart.findViewById(R.id.recyclerview_cartlist);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this line would then throw; openCart's child-count wait guards against that.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartListsServedRowsAndTotalsTheCheckedOnes() {
        View cart = openCart(2);
        assertTrue(TestSupport.texts(cart).contains("逆变器A"));
        assertTrue(TestSupport.texts(cart).contains("支架B"));
        // Row 0's price of 12.5 is shown with two decimals.
        assertEquals("¥12.50", text(row(cart, 0), R.id.tv_good_price));

        // With only row 0 checked, the total is 3 × 12.50 = 37.50, and the button shows the piece
        // count 3, not the row count.
        row(cart, 0).findViewById(R.id.checkbox_good_item).performClick();
        assertEquals("¥37.50", text(cart, R.id.tv_total_count));
        assertEquals("去结算(3)", text(cart, R.id.tv_gopay));

        // Check-all adds row 1, giving 37.50 + 1 × 2.00 = 39.50 and 3 + 1 = 4 pieces.
        tap(cart.findViewById(R.id.checkbox_all));
        assertEquals("¥39.50", text(cart, R.id.tv_total_count));
        assertEquals("去结算(4)", text(cart, R.id.tv_gopay));
    }

    @Test
    public void aQuantityChangeSendsTheNewCount() {
        View cart = openCart(2);
        // Registered after the list loads. The doubled slash must match the app's path exactly,
        // since answers are looked up by exact string.
        backend.answer("/wxApp//pub/shoppingcart/goodsNum", "{\"code\":1,\"msg\":\"ok\"}");
        // Row 0 starts at 3, so one increase must send num=4 with its goodsId 11 and cartId 5.
        tap(row(cart, 0).findViewById(R.id.btnIncrease));
        TestSupport.waitFor(() -> backend.last("/wxApp//pub/shoppingcart/goodsNum") != null);
        String sent = body(backend.last("/wxApp//pub/shoppingcart/goodsNum"));
        assertTrue(sent, sent.contains("num=4"));
        assertTrue(sent, sent.contains("goodsId=11"));
        assertTrue(sent, sent.contains("id=5"));
    }

    @Test
    public void deletingAsksFirstAndSendsTheChosenIds() {
        // Signs in user 7, because the delete body must carry userId=7.
        CartBackend.signIn(1);
        View cart = openCart(2);
        backend.answer("/complex/company/buyer/userCart/del", "{\"code\":1,\"msg\":\"ok\"}");
        row(cart, 1).findViewById(R.id.checkbox_good_item).performClick();
        // tv_right switches the footer to edit mode, which shows the delete button in place of
        // checkout.
        tap(cart.findViewById(R.id.tv_right));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_gopay).getVisibility());

        tap(cart.findViewById(R.id.tv_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除已选中的1件商品吗?", ((TextView) confirm.findViewById(R.id.tv_confirm_title)).getText().toString());
        // Nothing may be sent while the confirmation dialog is still open.
        assertNull(backend.last("/complex/company/buyer/userCart/del"));
        confirm.findViewById(R.id.tv_confirm_ok).performClick();

        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = body(backend.last("/complex/company/buyer/userCart/del"));
        // Row 1, the only checked row, is goodsId 12 and cartId 6.
        assertTrue(sent, sent.contains("goodId=12"));
        assertTrue(sent, sent.contains("cartId=6"));
        assertTrue(sent, sent.contains("userId=7"));
    }

    @Test
    public void deleteOrCheckoutWithNothingChosenOnlyTellsSo() {
        View cart = openCart(2);
        tap(cart.findViewById(R.id.tv_del));
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        tap(cart.findViewById(R.id.tv_gopay));
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        // A null here shows that checkout started no activity.
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
        assertNull(backend.last("/complex/company/buyer/userCart/del"));
    }

    @Test
    public void aSwipedRowGoesToTheFavourites() {
        CartBackend.signIn(1);
        View cart = openCart(2);
        backend.answer("/wxApp/wx/attention/addFavoriteGoods", "{\"code\":1,\"msg\":\"收藏成功\"}");
        tap(row(cart, 0).findViewById(R.id.cart_item_collect));
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Read raw rather than through body(), because this request carries JSON, not form values.
        String sent = backend.last("/wxApp/wx/attention/addFavoriteGoods").getBody().clone().readUtf8();
        assertTrue(sent, sent.contains("\"goodIds\":11"));
    }

    @Test
    public void checkoutOpensTheConfirmationWithTheChosenGoods() {
        View cart = openCart(2);
        row(cart, 1).findViewById(R.id.checkbox_good_item).performClick();
        tap(cart.findViewById(R.id.tv_gopay));

        // peek reads the intent without removing it from the shadow's queue.
        Intent next = Shadows.shadowOf(controller.get()).peekNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // Only the checked row travels to the confirmation page, so the record list has one entry,
        // goodsId 12.
        CartListInfo order = (CartListInfo) next.getSerializableExtra(OrderConfirmActivity.NEW_COMMIT_ORDER_INFO_KEY);
        assertEquals(1, order.getData().getRecords().size());
        assertEquals(12, order.getData().getRecords().get(0).getGoodsId());

        OrderConfirmActivity confirm = TestSupport.followStarted(controller.get());
        assertTrue(TestSupport.texts(confirm.getWindow().getDecorView()).contains("支架B"));
        // The total is 1 × 2.00 for the single row.
        assertEquals("¥2.00", ((TextView) confirm.findViewById(R.id.tv_total_amount)).getText().toString());
    }

    @Test
    public void anEmptyCartLeadsBackToShopping() {
        // Replaces the setUp answer with an empty record list before the tab opens.
        backend.answer(PAGE, "{\"code\":1,\"msg\":\"ok\",\"data\":{\"records\":[]}}");
        View cart = openCart(0);
        // openCart(0) can return before the reply arrives, so this waits for the empty view
        // itself.
        TestSupport.waitFor(() -> cart.findViewById(R.id.rl_cart_empty).getVisibility() == View.VISIBLE);
        tap(cart.findViewById(R.id.tv_go_see_more));
        ShadowLooper.idleMainLooper();
        assertTrue(((android.widget.RadioButton) controller.get().findViewById(R.id.rb_home)).isChecked());
        // Shows that the empty state followed a real page request.
        assertNotNull(backend.last(PAGE));
    }

    @Test
    public void aBlankAnswerForTheCartShowsTheLoadFailure() {
        // A registered empty body gets a 200 with no content, not the 404 that an unanswered path
        // gets.
        backend.answer(PAGE, "");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_cart).performClick();
        TestSupport.waitFor(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        View cart = controller.get().findViewById(R.id.fl_content);
        // The page's texts serve as the assert message, so a failure shows what the page held.
        assertTrue(TestSupport.texts(cart).toString(), TestSupport.texts(cart).contains("加载失败"));
        assertTrue(TestSupport.texts(cart).contains("重试"));
    }

    @Test
    public void aQuantityTheServerRefusesGoesBackAndSaysSo() {
        // No answer is registered for the quantity path, so the change gets a 404 and is refused.
        View cart = openCart(2);
        // Checking row 0 first makes the total follow its quantity.
        row(cart, 0).findViewById(R.id.checkbox_good_item).performClick();
        TestSupport.waitFor(() -> row(cart, 0).isShown());
        tap(row(cart, 0).findViewById(R.id.etAmount));
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.btnIncrease).performClick();
        edit.findViewById(R.id.btn_price_confirm).performClick();
        // The total moves to 4 × 12.50 = 50.00 before the server answers.
        assertEquals("¥50.00", text(cart, R.id.tv_total_count));

        TestSupport.waitFor(() -> "修改数量失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, both the total and the piece count return to row 0's served quantity
        // of 3.
        assertEquals("¥37.50", text(cart, R.id.tv_total_count));
        assertEquals("去结算(3)", text(cart, R.id.tv_gopay));
        TestSupport.waitFor(() -> "3".equals(text(row(cart, 0), R.id.etAmount)));
    }
}
