/*
 * Robolectric tests for the evaluation screens: listing goods still waiting for an evaluation,
 * listing those already evaluated together with the store's reply, and writing a new evaluation.
 * Served provides the canned answers, which are registered by the shorter paths, while the
 * recorded requests are looked up by the longer paths that carry the /wxApp prefix. The helpers
 * open MyEvaluationActivity on a tab chosen by the type extra and wait for the first row of the
 * current page. From that row the helpers move on to OrderEvaluateActivity, where the ratings and
 * text are set before the confirm tap.
 */
package com.dorsalix.gel.orders;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.mine.MyEvaluationActivity;
import com.dorsalix.gel.Activity.order.OrderEvaluateActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J37 (my evaluations: pending and evaluated) and J38 (write an evaluation). */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private Served served;

    @Before
    public void setUp() throws Exception {
        // The pending answer lists one item with goodsNum 2, which the row shows as x2; the
        // evaluated answer carries both the evaluation text and the store's reply.
        served = new Served()
                .answer("/wx/evaluate/getOrderGoods", "{\"code\":1,\"data\":{\"data\":[{\"goodsId\":5,"
                        + "\"goodsImg\":\"/g.jpg\",\"goodsName\":\"光伏板\",\"goodsNum\":2,\"goodsPrice\":428,"
                        + "\"orderNumber\":\"NO-160\",\"orderId\":\"9\",\"orderGoodsId\":\"31\",\"storeId\":\"30\","
                        + "\"storename\":\"阳光旗舰店\",\"specInfo\":\"550W\"}]}}")
                .answer("/wx/evaluate/getEvaluateGoods", "{\"code\":1,\"data\":{\"data\":[{"
                        + "\"evaluateContent\":\"发电效率很高\",\"evaluateExplain\":\"感谢支持\",\"evaluateScoreDesc\":5,"
                        + "\"evaluateScoreDelivery\":4,\"evaluateScoreService\":5,\"goodsImg\":\"/g.jpg\","
                        + "\"goodsName\":\"光伏板\",\"goodsNum\":\"2\",\"goodsPrice\":\"428\",\"storeName\":\"阳光旗舰店\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        served.shutdown();
    }

    /** My evaluations as Mine opens them: type 0 is the pending tab, 1 the evaluated one. */
    private MyEvaluationActivity open(int type) {
        // The type extra decides which tab is current when the activity opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyEvaluationActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MyEvaluationActivity.class, intent).setup().get();
    }

    private View firstRow(MyEvaluationActivity activity) {
        ViewPager pager = activity.findViewById(R.id.my_evaluation_viewpager);
        // The list is looked up through the fragment of the current page, because the pager may
        // hold views for the pages on either side of it as well.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = page.findViewById(R.id.recycler_evaluation);
        // Measuring and laying out are repeated on every poll, because rows only appear after the
        // answer has been bound and a layout pass has run.
        TestSupport.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    @Test
    public void pendingTabListsTheGoodsToEvaluate() {
        List<String> texts = TestSupport.texts(firstRow(open(0)));
        assertTrue(texts.toString(), texts.contains("阳光旗舰店"));
        assertTrue(texts.contains("光伏板"));
        assertTrue(texts.contains("x2"));
        assertTrue(texts.contains("评价"));
        // The pending tab is requested with evaluateStatus=2 in its query.
        assertTrue(served.request("/wxApp/wx/evaluate/getOrderGoods").contains("evaluateStatus=2"));
    }

    @Test
    public void evaluatedTabShowsTheTextAndTheReply() {
        List<String> texts = TestSupport.texts(firstRow(open(1)));
        assertTrue(texts.toString(), texts.contains("发电效率很高"));
        assertTrue(texts.contains("阳光旗舰店回复：感谢支持"));
        assertTrue(served.request("/wxApp/wx/evaluate/getEvaluateGoods") != null);
    }

    private OrderEvaluateActivity openEvaluate() {
        MyEvaluationActivity host = open(0);
        // item_eva_evaltion on the first pending row is the button that starts the evaluation
        // screen.
        firstRow(host).findViewById(R.id.item_eva_evaltion).performClick();
        return TestSupport.followStarted(host);
    }

    private void rate(OrderEvaluateActivity activity, int id, int stars) {
        MaterialRatingBar bar = activity.findViewById(id);
        // The rating is set directly rather than by touch, which is enough for the screen to read
        // it on submit.
        bar.setRating(stars);
    }

    @Test
    public void evaluationIsSentWithItsStarsAndText() {
        OrderEvaluateActivity evaluate = openEvaluate();
        assertTrue(TestSupport.texts(evaluate.getWindow().getDecorView()).contains("订单号：NO-160"));
        rate(evaluate, R.id.ratingbar_goods, 5);
        rate(evaluate, R.id.ratingbar_wuliu, 4);
        rate(evaluate, R.id.ratingbar_service, 3);
        ((EditText) evaluate.findViewById(R.id.edit_evaluate)).setText("安装很快");
        // The counter reads 4/150 because the four characters of the text just entered count
        // against a limit of 150.
        assertEquals("4/150", ((android.widget.TextView) evaluate.findViewById(R.id.tv_text_num)).getText().toString());
        evaluate.findViewById(R.id.btn_confirm).performClick();
        // The wait comes before the lookup, since the save request is sent asynchronously after
        // the tap.
        served.waitForRequest("/wxApp/wx/evaluate/saveEvaluateGoods");
        String sent = served.request("saveEvaluateGoods");
        assertTrue(sent, sent.contains("evaluateScoreDesc=5"));
        assertTrue(sent, sent.contains("evaluateScoreDelivery=4"));
        assertTrue(sent, sent.contains("evaluateScoreService=3"));
        assertTrue(sent, sent.contains("orderNum=NO-160"));
        // evaluateIsanonymous=0 is sent because the anonymity option is never touched in this
        // test.
        assertTrue(sent, sent.contains("evaluateIsanonymous=0"));
        TestSupport.waitFor(evaluate::isFinishing);
    }

    @Test
    public void emptyTextIsRefused() {
        OrderEvaluateActivity evaluate = openEvaluate();
        // Only the goods rating is set, so the empty-text check is the one that refuses the tap,
        // and no save request is sent.
        rate(evaluate, R.id.ratingbar_goods, 5);
        evaluate.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(served.request("saveEvaluateGoods"));
        assertFalse(evaluate.isFinishing());
    }

    @Test
    public void missingStarsAreRefusedOneByOne() {
        OrderEvaluateActivity evaluate = openEvaluate();
        ((EditText) evaluate.findViewById(R.id.edit_evaluate)).setText("好");
        evaluate.findViewById(R.id.btn_confirm).performClick();
        // With text present but no stars at all, the first rating that is checked is the one
        // refused.
        assertEquals("请对店铺进行评分", ShadowToast.getTextOfLatestToast());
        rate(evaluate, R.id.ratingbar_goods, 5);
        // Called between the two taps so that the second tap, coming straight after the first, is
        // not dropped as a repeat.
        TestSupport.allowNextTap();
        evaluate.findViewById(R.id.btn_confirm).performClick();
        // Setting the goods rating moves the refusal on to the next rating in order, which shows
        // that each rating is checked separately.
        assertEquals("请对物流服务进行评分", ShadowToast.getTextOfLatestToast());
        assertNull(served.request("saveEvaluateGoods"));
    }
}
