/*
 * Robolectric tests that start a MockWebServer before each test and route the app's HTTP client to
 * it through TestSupport.useServer. Each test scripts answers, drives an activity or dialog, and
 * checks both the requests sent and what the screen shows. They cover the acceptance-report loop
 * list, the image preview pager, cookie handling in HttpClient, the address picker list and the
 * Glide bitmap format. After each test the HttpClient cache is cleared before the server stops, so
 * nothing kept by one test reaches the next.
 */
package com.dorsalix.gel.orphans;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.shine.ARCombinerBoxLoopTestActivity;
import com.dorsalix.gel.Activity.shine.CompletionAcceptanceActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.AddressPickerDialog;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.adapter.ArCombinerBoxAdapter;
import app.main.adapter.address.PlaceholderAdapter;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 17: the first-commit adapters and the cookie key mapper, each in the place that uses it. */
@RunWith(RobolectricTestRunner.class)
public class OrphansTest {
    private static final String BUYER = "/wxPhotovoltaic/company/buyer/";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        TestSupport.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        HttpClient.getInstance().getCache().clear();
        server.shutdown();
    }

    @Test
    public void theAcceptanceReportCombinerPageListsTheReportsLoops() {
        // The check-main record answers id 9 and the main record id 19; the loop page must later
        // carry 19, so the two ids can be told apart.
        server.setDispatcher(TestSupport.routes(
                BUYER + "completeCheckMain/getByReservationId", "{\"code\":1,\"data\":{\"id\":9}}",
                BUYER + "completeMain/getByReservationId", "{\"code\":1,\"data\":{\"id\":19}}",
                BUYER + "completeOne/getByMainId", "{\"code\":1,\"data\":[{\"componentSpecification\":\"550W\","
                        + "\"componentQuantity\":\"18\",\"testTime\":\"2024-05-06\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletionAcceptanceActivity.class)
                .putExtra(CompletionAcceptanceActivity.EXTRA_RESERVATION_ID, "r5");
        CompletionAcceptanceActivity host = Robolectric.buildActivity(CompletionAcceptanceActivity.class, intent).setup().get();
        ViewPager pager = host.findViewById(R.id.account_viewpager);
        // Switches to the second tab without animation; idling the main looper lets the tab's
        // fragment be created and its loads start.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        TestSupport.request(server, BUYER + "completeMain/getByReservationId");
        // The main record id is read once its answer is handled (the loading dialog is gone).
        TestSupport.waitFor(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // instantiateItem hands back the fragment already held for position 1 rather than building
        // a new one.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        tab.getView().findViewById(R.id.rl_combiner_box_loop_test).performClick();
        Activity page = TestSupport.followStarted(host);
        assertTrue(page instanceof ARCombinerBoxLoopTestActivity);
        // 19 comes from the completeMain answer, not the 9 of completeCheckMain.
        assertEquals(19, page.getIntent().getIntExtra("main_id", 0));
        assertTrue(TestSupport.request(server, BUYER + "completeOne/getByMainId").getBody().readUtf8().contains("mainId=19"));
        RecyclerView rows = page.findViewById(R.id.rv_recycler);
        assertTrue(rows.getAdapter() instanceof ArCombinerBoxAdapter);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The RecyclerView creates row views only on layout, so it is measured and laid out at a
        // fixed 1080 by 1920 before row 0 is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        TextView model = rows.getChildAt(0).findViewById(R.id.tv_component_model);
        assertEquals("550W", model.getText().toString());
    }

    @Test
    public void thePreviewPagesThroughEveryImageFromTheChosenOne() {
        // Opens at index 1 of two images, so the pager starts on the second page and the counter
        // reads 2/2.
        ImagePreviewActivity.start(RuntimeEnvironment.getApplication(), Arrays.asList("/img/a.png", "/img/b.png"), 1);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, next).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        pager.setCurrentItem(0, false);
        // The counter follows the page: moving to index 0 shows 1/2.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void aCookieTheServerSetsGoesWithTheNextRequest() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = new MockResponse().setBody("{\"code\":1}");
                // Only the /first answer sets the cookie, so a Cookie header on /second can only
                // come from what the client stored.
                return request.getPath().startsWith("/first") ? response.addHeader("Set-Cookie", "sid=abc; Path=/") : response;
            }
        });
        // A one-element array gives the anonymous callback a counter it can increment.
        int[] answers = new int[1];
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                answers[0]++;
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onError(String msg) {
            }
        };
        // The URL names another host, yet the request reaches the mock server, as the /second
        // lookup below relies on.
        HttpClient.getInstance().post("https://portal.example/first", new HashMap<>(), callback);
        // Waiting for the first answer ensures the cookie is stored before the second post is
        // sent.
        TestSupport.waitFor(() -> answers[0] == 1);
        HttpClient.getInstance().post("https://portal.example/second", new HashMap<>(), callback);
        // Only the name and value go back; the Path attribute is not sent.
        assertEquals("sid=abc", TestSupport.request(server, "/second").getHeader("Cookie"));
    }

    @Test
    public void theAddressPickerListIsEmptyUntilTheProvincesArrive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddressPickerDialog dialog = new AddressPickerDialog(activity, R.style.PickAddressDialog);
        RecyclerView list = dialog.findViewById(R.id.rv_address_list);
        // Before any province data arrives, the list uses the placeholder adapter with no rows.
        assertTrue(list.getAdapter() instanceof PlaceholderAdapter);
        assertEquals(0, list.getAdapter().getItemCount());
        // The province route is set only after the dialog is built; once shown, the list grows to
        // two rows, one per province in the answer.
        server.setDispatcher(TestSupport.routes("/wxPhotovoltaic/visitor/address/getProvinceArea",
                "{\"code\":1,\"data\":[{\"areaCode\":\"11\",\"areaName\":\"A省\"},{\"areaCode\":\"12\",\"areaName\":\"B省\"}]}"));
        dialog.show();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The app's Glide module is registered: an opaque image loads as RGB_565, not Glide's ARGB_8888. */
    @Test
    public void glideLoadsOpaqueImagesWithTheModulesRgb565Default() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "opaque.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // JPEG keeps no alpha channel, so the saved 8 by 8 image is opaque.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Glide's blocking get must not be called on the main thread, so the load runs on a
        // worker; the inner wait allows 10 seconds and the outer 20.
        Bitmap loaded = Executors.newSingleThreadExecutor().submit(() -> Glide.with(RuntimeEnvironment.getApplication())
                .asBitmap().load(jpeg).submit().get(10, TimeUnit.SECONDS)).get(20, TimeUnit.SECONDS);
        assertEquals(Bitmap.Config.RGB_565, loaded.getConfig());
    }
}
