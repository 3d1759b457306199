/*
 * Gives the order tests a MockWebServer whose dispatcher records every request as its path, a
 * space and its UTF-8 body. It answers with the body registered for a matching path suffix, or
 * with a default success JSON when none matches. The constructor starts the server, points
 * TestSupport at it and saves a user holding an empty construction-side record. A test scripts
 * answers with answer, drives the screen, then looks up or waits for what was sent with request
 * and waitForRequest, and calls shutdown at the end.
 */
package com.dorsalix.gel.orders;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.UserStore;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tests' backend: answers by the end of the request path (default {"code":1}) and keeps
 * "path body" of every request. Also signs a user in and clears the double-tap guard.
 */
final class Served {
    final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's dispatch thread while the test thread reads it, hence the
     * copy-on-write list.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * This map's iteration order is not fixed, so when two registered suffixes both match a path,
     * either answer may be served.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    Served() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is read once here; e.g. a POST to /a/save with x=1 is kept as "/a/save
                // x=1".
                requests.add(path + " " + request.getBody().readUtf8());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (path.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\"}");
            }
        });
        server.start();
        TestSupport.useServer(server);
        MyUserDataBean.DataBean user = new MyUserDataBean.DataBean();
        user.setConstructionSideUser(new MyUserDataBean.DataBean.ConstructionSideUserBean());
        UserStore.saveUserData(user);
    }


    /**
     * Returns this so answers can be chained; registering the same suffix again replaces the
     * earlier body.
     */
    Served answer(String pathEnd, String body) {
        answers.put(pathEnd, body);
        return this;
    }

    /** The first request whose "path body" contains the text, or null. */
    String request(String text) {
        for (String r : requests) {
            if (r.contains(text)) {
                return r;
            }
        }
        return null;
    }

    void waitForRequest(String text) {
        TestSupport.waitFor(() -> request(text) != null);
    }

    /** Clicks the visible text in the latest dialog (a sheet item or a dialog button). */
    static void clickInLatestDialog(String text) {
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, searching depth-first, so the first matching view in
        // child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void shutdown() throws Exception {
        server.shutdown();
    }
}
