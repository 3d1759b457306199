/*
 * Robolectric tests for the favourites and footprints lists, run against a MockWebServer whose
 * routes map each path to one canned reply. Each test builds the screen, waits for the served rows
 * and deletes through the screen's controls. It then checks the recorded delete request, the toast
 * and the rows left. The last test swaps the dispatcher before building the screen so that the
 * delete is refused.
 */
package com.dorsalix.gel.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.mine.MyFootPrintsActivity;
import com.dorsalix.gel.Activity.mine.NoticeGoodActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J47 favourites and J48 footprints list what they were served and delete rows. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesFootprintsTest {
    /**
     * Favourites list endpoint; its reply holds goods 11 and 12 under selectFavoritesGoods.
     */
    private static final String FAVOURITES = "/wxApp/wx/attention/favoritegoodslist";
    /**
     * Batch delete endpoint; the favourites test expects both selected goods ids in its body.
     */
    private static final String BATCH_DELETE = "/wxApp/wx/attention/batchDeleteFavorite";
    private static final String FOOTPRINTS = "/wxApp/wx/browse/getAllFlowStatPage";
    private static final String DELETE_FOOTPRINT = "/wxApp/wx/browse/delflowstat";
    /**
     * One footprint record with totalElements 1, which the screen shows as the count in its
     * header. It is a constant because the refusal test serves it again.
     */
    private static final String FOOTPRINT_PAGE = "{\"code\":1,\"data\":{\"totalElements\":1,\"data\":[{\"date\":\"2026-01-05\","
            + "\"goodsid\":31,\"goodsname\":\"Cable\",\"goodsPrice\":\"9\",\"goodsGwPrice\":\"10\",\"storeId\":\"3\"}]}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // routes takes each path followed by its reply, in alternating pairs.
        server.setDispatcher(TestSupport.routes(
                FAVOURITES, "{\"code\":1,\"data\":{\"selectFavoritesGoods\":["
                        + "{\"goodsid\":11,\"goodsName\":\"Panel 400W\",\"ebuyPrice\":\"80\",\"gwPrice\":\"100\",\"storeid\":3},"
                        + "{\"goodsid\":12,\"goodsName\":\"Inverter\",\"ebuyPrice\":\"50\",\"gwPrice\":\"50\",\"storeid\":3}]}}",
                BATCH_DELETE, "{\"code\":1,\"msg\":\"删除成功\"}",
                FOOTPRINTS, FOOTPRINT_PAGE,
                DELETE_FOOTPRINT, "{\"code\":1,\"msg\":\"ok\"}"));
        server.start();
        TestSupport.useServer(server);
        MineSupport.signIn(0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Lays the list out before collecting its texts so the rows are bound; a list with no layout
     * pass has no row views to read.
     */
    private static List<String> texts(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return TestSupport.texts(list);
    }

    /**
     * Clicks every TextView in the tree whose text matches exactly; here it presses the delete
     * button of the footprint dialog.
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
     * The favourites screen is built without extras, and the two served goods load after setup, so
     * the count is awaited before the texts are read.
     */
    @Test
    public void favouritesListTheServedGoodsAndDeleteTheSelectedOnes() {
        NoticeGoodActivity screen = Robolectric.buildActivity(NoticeGoodActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_notice_good);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Panel 400W") && shown.contains("Inverter"));

        // The right title action switches the list to edit mode, select-all marks both rows, and
        // delete-selected sends one batch request. Its body must contain 11,12, the two ids joined
        // in list order.
        screen.findViewById(R.id.tv_right).performClick();
        screen.findViewById(R.id.cb_select_all).performClick();
        screen.findViewById(R.id.tv_delete_selected).performClick();
        RecordedRequest delete = TestSupport.request(server, BATCH_DELETE);
        // This read consumes the body, so it is read once and kept in a local.
        String body = delete.getBody().readUtf8();
        assertTrue(body, body.contains("11,12"));
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void footprintsListTheServedRecordsAndDeleteOneAfterConfirming() {
        MyFootPrintsActivity screen = Robolectric.buildActivity(MyFootPrintsActivity.class).setup().get();
        TextView header = screen.findViewById(R.id.tv_top_view);
        // The header begins with the served total, so waiting on it means the page reply has been
        // bound.
        TestSupport.waitFor(() -> header.getText().toString().startsWith("共1条"));
        RecyclerView list = screen.findViewById(R.id.recycler_foot_print);
        assertTrue(texts(list).contains("Cable"));

        // The texts call above laid the list out, so the holder for position 0 exists.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_icon).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.texts(dialog).contains("您确定删除此条足迹吗？"));
        clickText(dialog, "删除");
        RecordedRequest delete = TestSupport.request(server, DELETE_FOOTPRINT);
        // The footprint delete must go out with the HTTP DELETE method.
        assertEquals("DELETE", delete.getMethod());
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful reply the row is removed, leaving the adapter empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * The dispatcher is replaced before the screen is built, so the list page is served as before
     * while the delete answers code 0 with its message.
     */
    @Test
    public void aRefusedFootprintDeleteClosesTheLoadingDialogAndKeepsTheRow() {
        server.setDispatcher(TestSupport.routes(FOOTPRINTS, FOOTPRINT_PAGE, DELETE_FOOTPRINT, "{\"code\":0,\"msg\":\"删除失败\"}"));
        MyFootPrintsActivity screen = Robolectric.buildActivity(MyFootPrintsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_foot_print);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        texts(list); // lays the row out
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_icon).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // The message from the refused reply is what the toast shows.
        TestSupport.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog at this point is the one the test expects to be the delete's loading
        // dialog, and it must be dismissed even though the server refused.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refused delete leaves the single row in place.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
