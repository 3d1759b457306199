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
        System.setProperty("gel.server", server.url("/").toString());
    }

    /**
     * Answers by path: pairs of (path, JSON body); any other path (images too) gets 404. Unlike
     * enqueue, an image request cannot take an answer meant for the next call.
     */
    public static Dispatcher routes(String... pathsAndBodies) {
        java.util.Map<String, String> bodies = new java.util.HashMap<>();
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            bodies.put(pathsAndBodies[i], pathsAndBodies[i + 1]);
        }
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = bodies.get(request.getPath().split("\\?")[0]);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        };
    }

    /** The next request the server received for the path (query ignored), skipping others. */
    public static RecordedRequest request(MockWebServer server, String path) {
        try {
            while (true) {
                RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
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
        com.dorsalix.gel.Model.MyUserDataBean.DataBean user = com.dorsalix.gel.Tools.JsonUtils.fromJson(
                "{\"token\":\"tk\",\"parentUserInfo\":{\"userid\":5,\"username\":\"wang\",\"usernickname\":\"Wang\"},"
                        + "\"constructionSideUser\":{\"id\":5,\"parentId\":5,\"userType\":" + userType
                        + ",\"companyType\":20,\"roleType\":20,\"status\":60,\"actualName\":\"Wang\",\"userName\":\"wang\","
                        + "\"companyName\":\"Sun Co\",\"mobile\":\"13800000000\"}}",
                com.dorsalix.gel.Model.MyUserDataBean.DataBean.class);
        com.dorsalix.gel.Tools.UserStore.saveUserData(user);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The Activity that the given one started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followStarted(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no Activity was started by " + from.getClass().getSimpleName());
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
