/*
 * Static helpers shared by the Robolectric tests. useServer must run first in each test: it points
 * the app at a MockWebServer and wipes app-wide static state that would otherwise carry over from
 * earlier tests. routes serves the server's answers by path, and request and requests read what it
 * received. waitFor idles the main looper until HTTP callbacks have landed, and followStarted
 * builds the next screen. signIn stores a user, and texts flattens a screen into strings for
 * assertions.
 */
package com.dorsalix.gel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared steps of the tests: the server setting, waiting for the HTTP callbacks, following the
 * screens an Activity starts, reading a screen's texts.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Points the app's HTTP client at the given server. */
    public static void useServer(MockWebServer server) {
        // The base URL carries the port MockWebServer picked and ends in a slash.
        System.setProperty("gel.server", server.url("/").toString());
        // The double-tap guard keeps its last click time in a static field, which would otherwise
        // drop a test's first tap when the previous test tapped less than 500 ms before.
        allowNextTap();
        try {
            // The Activity stack is static too: forget the screens of earlier tests, so that a
            // finishAll() here does not reach them.
            java.lang.reflect.Field stack = com.dorsalix.gel.Tools.ActivityStack.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            // A stack that has never been created is null and is left alone.
            if (stack.get(null) != null) {
                ((java.util.Stack<?>) stack.get(null)).clear();
            }
            // EventBus is static as well: screens of earlier tests must not receive this test's events.
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            // Clearing both internal maps unregisters every subscriber without needing the
            // subscriber objects; removeAllStickyEvents then drops retained events that a later
            // register would still deliver.
            for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber"}) {
                java.lang.reflect.Field map = org.greenrobot.eventbus.EventBus.class.getDeclaredField(name);
                map.setAccessible(true);
                ((java.util.Map<?, ?>) map.get(bus)).clear();
            }
            bus.removeAllStickyEvents();
            // Requests of an earlier test still in flight would answer into this one: cancel them
            // and drop the answers they already posted to the main thread.
            okhttp3.Dispatcher dispatcher = com.dorsalix.gel.Tools.endpoints.HttpClient.getInstance().getOkHttpClient().dispatcher();
            // cancelAll only marks the calls as cancelled; the loop waits up to 5 s for them to
            // stop, so none posts a callback after the handler is cleared below.
            dispatcher.cancelAll();
            long end = System.currentTimeMillis() + 5000;
            while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // Passing null removes every message and runnable already posted to the client's
            // main-thread handler.
            java.lang.reflect.Field handler = com.dorsalix.gel.Tools.endpoints.HttpClient.class.getDeclaredField("mainHandler");
            handler.setAccessible(true);
            ((android.os.Handler) handler.get(com.dorsalix.gel.Tools.endpoints.HttpClient.getInstance())).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            // Any reflection or interrupt problem fails the test at once rather than leaving stale
            // state behind.
            throw new AssertionError(e);
        }
    }

    /** Clears the app's 500 ms double-tap guard, so the next tap counts. */
    public static void allowNextTap() {
        try {
            java.lang.reflect.Field last = com.dorsalix.gel.Tools.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zero works because the current time minus 0 is far beyond 500 ms.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits out the app's 500 ms double-tap guard as a user would, then taps. */
    public static void tap(View view) {
        try {
            // Real sleep, 10 ms longer than the guard, so back-to-back taps in one test both
            // count.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /**
     * Answers by path: pairs of (path, JSON body); any other path (images too) gets 404. Unlike
     * enqueue, an image request cannot take an answer meant for the next call.
     */
    public static Dispatcher routes(String... pathsAndBodies) {
        java.util.Map<String, String> bodies = new java.util.HashMap<>();
        // Even indexes are paths and odd ones bodies; an odd count makes pathsAndBodies[i + 1] out
        // of range, and a repeated path keeps its last body.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            bodies.put(pathsAndBodies[i], pathsAndBodies[i + 1]);
        }
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is cut off before the lookup, so /a?x=1 is answered as /a; a
                // hit returns 200 with the body.
                String body = bodies.get(request.getPath().split("\\?")[0]);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        };
    }

    /** The next request the server received for the path (query ignored), skipping others. */
    public static RecordedRequest request(MockWebServer server, String path) {
        try {
            while (true) {
                // Requests for other paths are taken and thrown away, so a later request() cannot
                // find them; 10 s without any request fails the test.
                RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
                if (request == null) {
                    throw new AssertionError("no request for " + path);
                }
                if (request.getPath().split("\\?")[0].equals(path)) {
                    return request;
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores a signed-in company user of the given user type (1 farmer, 2 EPC admin, 3 funder admin,
     * 4/5/6 other roles), as LoginActivity does after a successful login.
     */
    public static void signIn(int userType) {
        // Only userType varies; the fixed JSON is parsed by the app's JsonUtils into the bean that
        // saveUserData takes.
        com.dorsalix.gel.Model.MyUserDataBean.DataBean user = com.dorsalix.gel.Tools.JsonUtils.fromJson(
                "{\"token\":\"tk\",\"parentUserInfo\":{\"userid\":5,\"username\":\"wang\",\"usernickname\":\"Wang\"},"
                        + "\"constructionSideUser\":{\"id\":5,\"parentId\":5,\"userType\":" + userType
                        + ",\"companyType\":20,\"roleType\":20,\"status\":60,\"actualName\":\"Wang\",\"userName\":\"wang\","
                        + "\"companyName\":\"Sun Co\",\"mobile\":\"13800000000\"}}",
                com.dorsalix.gel.Model.MyUserDataBean.DataBean.class);
        com.dorsalix.gel.Tools.UserStore.saveUserData(user);
    }

    /** The next request for each path, in whatever order they arrive (others are skipped). */
    public static java.util.Map<String, RecordedRequest> requests(MockWebServer server, String... paths) {
        java.util.Map<String, RecordedRequest> got = new java.util.HashMap<>();
        java.util.List<String> wanted = java.util.Arrays.asList(paths);
        // Only the first request per path is kept and later ones are consumed; a path listed twice
        // keeps got.size() below paths.length until the 10 s timeout fails.
        while (got.size() < paths.length) {
            try {
                RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
                if (request == null) {
                    throw new AssertionError("no request for " + wanted + " beyond " + got.keySet());
                }
                String path = request.getPath().split("\\?")[0];
                if (wanted.contains(path) && !got.containsKey(path)) {
                    got.put(path, request);
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return got;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    /** Runs the main looper until the condition holds; fails after the given milliseconds. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each round runs the due main-looper tasks, then sleeps 10 ms of real time so HTTP
        // threads can post their callbacks; a condition that already holds returns without idling.
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                // lastFailure becomes the cause, so a timeout shows the last exception the
                // condition threw, for example from a view not found.
                throw new AssertionError("condition not reached in time", lastFailure);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Static, and written only by holds.
     */
    private static RuntimeException lastFailure;

    /** A condition that throws (a view not there yet) does not hold yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            lastFailure = e;
            return false;
        }
    }

    /** The Activity that the given one started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followStarted(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call for the same start finds
        // nothing.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no Activity was started by " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // setup() takes the Activity through create, start, post-create, resume and visible,
            // with the original intent so its extras reach the new screen.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited;
        // INVISIBLE counts as hidden too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; subclasses such as Button and EditText count, in depth-first
        // order, parents before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
