/*
 * Checks that HttpClient sends GET and POST requests to the configured server and reports each
 * result through exactly one HttpCallback method, and that UserStore keeps and clears a stored
 * login. The recorder callback writes a single tagged string into outcome, and each test polls
 * with TestSupport.waitFor until that string is set. setUp points the app at a fresh
 * MockWebServer; one test instead points the gel.server property at a port where nothing listens.
 */
package com.dorsalix.gel.core;

import android.os.Looper;

import com.dorsalix.gel.TestSupport;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The HTTP client every job goes through, and the stored login (issue "Core"). */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private MockWebServer server;
    /**
     * Holds one string per test: "main:" or "other:" plus the body on success, "error:" plus the
     * message, or "failure".
     */
    private final String[] outcome = new String[1];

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

    private HttpCallback recorder() {
        return new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // The prefix records which thread delivered the success, so the assertion can
                // require the main looper.
                outcome[0] = (Looper.myLooper() == Looper.getMainLooper() ? "main:" : "other:") + result;
            }

            @Override
            public void onError(String msg) {
                outcome[0] = "error:" + msg;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                outcome[0] = "failure";
            }
        };
    }

    @Test
    public void postGoesToTheServerSettingWithTheParametersAndAnswersOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        Map<String, Object> params = new HashMap<>();
        params.put("randCode", "42");
        // The URL names a different host, yet the request is taken from the test server with path
        // and query intact. The client therefore sends to the configured server while keeping the
        // path and query given. The map is sent as a form body, here randCode=42.
        HttpClient.getInstance().post("https://portal.example/wxPhotovoltaic/visitor/login?x=1", params, recorder());
        TestSupport.waitFor(() -> outcome[0] != null);
        assertEquals("main:{\"code\":1}", outcome[0]);
        RecordedRequest request = server.takeRequest();
        assertEquals("/wxPhotovoltaic/visitor/login?x=1", request.getPath());
        assertEquals("randCode=42", request.getBody().readUtf8());
    }

    @Test
    public void aNon2xxAnswerReachesOnError() {
        // A 500 status must go to onError, not to onSuccess or onFailure.
        server.enqueue(new MockResponse().setResponseCode(500));
        HttpClient.getInstance().get("https://api.example/any", recorder());
        TestSupport.waitFor(() -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("error:"));
    }

    @Test
    public void aRefusedConnectionReachesOnFailure() throws Exception {
        // Binding port 0 gets a free port and closing the socket releases it, so nothing is
        // listening there when the request is made.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Pointing the server setting at the closed port makes the connection fail, which must
        // reach onFailure.
        System.setProperty("gel.server", "http://127.0.0.1:" + port);
        HttpClient.getInstance().post("https://api.example/any", new HashMap<>(), recorder());
        TestSupport.waitFor(() -> outcome[0] != null);
        assertEquals("failure", outcome[0]);
    }

    @Test
    public void theStoredLoginIsKeptAndCleared() {
        TestSupport.signIn(2);
        assertTrue(UserStore.hasSavedUser());
        assertNotNull(UserStore.loadUserData().getToken());
        // After clearUser, hasSavedUser must report no stored login.
        UserStore.clearUser();
        assertFalse(UserStore.hasSavedUser());
    }
}
