/*
 * Wraps one shared OkHttpClient. Each public post, get, delete and upload method builds a request
 * through newRequest, which adds the token header, attaches a body or query, and hands it to send.
 * send enqueues the request and relays the outcome to the main thread as onSuccess, onError or
 * onFailure. An interceptor passes every outgoing URL through redirect, including calls made
 * directly on getOkHttpClient, and CookieCache keeps response cookies in memory for later
 * requests. The many post aliases all end in the same form POST.
 */
package com.dorsalix.gel.Tools.endpoints;

import android.os.Handler;
import android.os.Looper;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;

import app.cache.CacheManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one HTTP client (OkHttp). Requests run on OkHttp's threads; every HttpCallback
 * method runs on the main thread. The logged-in user's token goes in the "token" header.
 * When the system property gel.server holds a base URL (e.g. http://127.0.0.1:8080), every
 * request is sent there instead, keeping its path and query.
 */
public class HttpClient {

    /**
     * Read on every request; an unset or empty value means no override.
     */
    public static final String SERVER_PROPERTY = "gel.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    private static final HttpClient INSTANCE = new HttpClient();

    /**
     * Every callback is posted here, since OkHttp calls back on its own worker threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CookieCache cache = new CookieCache();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(cache)
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(redirect(chain.request().url())).build()))
            // A redirect would bypass the gel.server rewrite above.
            .followRedirects(false)
            .followSslRedirects(false)
            .build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** The URL the app really uses: the gel.server base with the original path and query. */
    public static String redirect(String url) {
        // HttpUrl.parse returns null for anything that isn't an http or https URL, such as a local
        // file path; such input comes back unchanged, and so does null.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }

    private static HttpUrl redirect(HttpUrl url) {
        // Read on each call rather than cached, so setting or clearing the property switches
        // servers from the next request on.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Only the scheme, host and port of the setting are used, and any path in it is dropped;
        // HttpUrl.get throws IllegalArgumentException when the setting isn't a valid URL. Example:
        // with the property pointing at local port 8080, a request to a remote host's
        // /goods/list?id=7 goes to the local host and port with the same /goods/list?id=7.
        HttpUrl base = HttpUrl.get(server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** The underlying OkHttp client (with the gel.server rewrite), for streaming downloads. */
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The cookies kept across requests; cleared on logout. */
    public CookieCache getCache() {
        return cache;
    }

    /** Form POST. */
    public void post(String url, Map<?, ?> params, HttpCallback callback) {
        send(newRequest(url, null).post(formBody(params)), callback);
    }

    /** Form POST, as post. */
    public void request(String url, Map<?, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** Form POST, as post. */
    public void sendRequest(String url, Map<?, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** Form POST, as post. */
    public void postForm(String url, Map<?, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** Form POST, as post. */
    public void postParams(String url, Map<?, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** Form POST whose body the caller reads as is (e.g. a Base64 PDF), as post. */
    public void requestRaw(String url, Map<?, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** Form POST with the logged-in user's token, as post. */
    public void postWithToken(String url, Map<?, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** Form POST with the given token instead of the logged-in user's. */
    public void postWithToken(String url, Map<?, ?> params, String token, HttpCallback callback) {
        // An explicit token replaces the logged-in user's; passing null falls back to it, as post
        // does.
        send(newRequest(url, token).post(formBody(params)), callback);
    }

    /** POST with the params as a JSON object. */
    public void postJson(String url, Map<?, ?> params, HttpCallback callback) {
        send(newRequest(url, null).post(RequestBody.create(JSON, JsonUtils.toJson(params))), callback);
    }

    public void get(String url, HttpCallback callback) {
        send(newRequest(url, null).get(), callback);
    }

    /** GET with the params added to the query. */
    public void get(String url, Map<?, ?> params, HttpCallback callback) {
        send(newRequest(withQuery(url, params), null).get(), callback);
    }

    /** DELETE with the params added to the query. */
    public void delete(String url, Map<?, ?> params, HttpCallback callback) {
        send(newRequest(withQuery(url, params), null).delete(), callback);
    }

    /** Multipart POST of the params and one file (part "file"). */
    public void upload(String url, Map<?, ?> params, String filePath, HttpCallback callback) {
        upload(url, params, Collections.singletonList(filePath), callback);
    }

    /** Multipart POST of the params and the files (each a part "file"). */
    public void upload(String url, Map<?, ?> params, List<String> filePaths, HttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params must be non-null; an empty map leaves only the file parts.
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            body.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        for (String path : filePaths) {
            File file = new File(path);
            // Every file uses the same part name "file" with its own file name and a generic
            // binary type; OkHttp reads its contents when it writes the body, not here.
            body.addFormDataPart("file", file.getName(), RequestBody.create(FILE, file));
        }
        send(newRequest(url, null).post(body.build()), callback);
    }

    /** Multipart POST of the params and one file, as upload. */
    public void uploadFile(String url, Map<?, ?> params, String filePath, HttpCallback callback) {
        upload(url, params, filePath, callback);
    }

    private Request.Builder newRequest(String url, String token) {
        Request.Builder builder = new Request.Builder().url(url);
        // The logged-in user's token is used only when no token was passed; with neither, the
        // request goes out without a token header.
        if (token == null && MyApplication.userData != null) {
            token = MyApplication.userData.getToken();
        }
        if (token != null) {
            builder.header("token", token);
        }
        return builder;
    }

    private static RequestBody formBody(Map<?, ?> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // Keys and values are sent through String.valueOf, so a null value becomes the text
            // null; an empty map gives an empty form.
            body.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return body.build();
    }

    private static String withQuery(String url, Map<?, ?> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL before any callback
        // runs. Parameters are appended, so a key already in the URL's query ends up twice.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            builder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    private void send(Request.Builder request, HttpCallback callback) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts arrive here and reach the callback on the main
                // thread.
                mainHandler.post(() -> callback.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // string() reads and closes the one-shot body, so callbacks get its text in
                    // body and must not read response.body() again.
                    body = response.body().string();
                } catch (IOException e) {
                    // A failure while reading the body counts as a network failure, not an HTTP
                    // error.
                    mainHandler.post(() -> callback.onFailure(call, e));
                    return;
                }
                // isSuccessful covers 200 to 299; with redirects off, a 3xx also lands in onError,
                // and a 404 arrives as "404 Not Found" when the server sends that reason phrase.
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.onSuccess(response, body));
                } else {
                    String msg = response.code() + " " + response.message();
                    mainHandler.post(() -> callback.onError(msg));
                }
            }
        });
    }

    /** In-memory cookie store of the client, keyed by CacheManager.resolveKey(host). */
    public static class CookieCache implements CookieJar {

        /**
         * Concurrent because OkHttp saves and loads cookies from its worker threads.
         */
        private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // Starts from a copy of this key's cookies, since the stored list may be the immutable
            // empty list.
            List<Cookie> kept = new ArrayList<>(loadForRequest(url));
            for (Cookie cookie : list) {
                // Cookies are matched by name alone: with a=1 and b=2 stored, a response setting
                // a=3 leaves [b=2, a=3]. Walking backwards lets remove(i) skip no element.
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (kept.get(i).name().equals(cookie.name())) {
                        kept.remove(i);
                    }
                }
                kept.add(cookie);
            }
            // The whole list is replaced in one put, so a list handed out earlier by
            // loadForRequest is never changed afterwards.
            cookies.put(CacheManager.resolveKey(url.host()), kept);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = cookies.get(CacheManager.resolveKey(url.host()));
            // An unknown key gets an empty list, so no Cookie header is sent.
            return list == null ? Collections.emptyList() : list;
        }

        public void clear() {
            cookies.clear();
        }
    }
}
