/*
 * Serves canned JSON bodies from a MockWebServer by request path and records every request, so
 * tests can check what the app sent. Tests register answers with answer(), the server's threads
 * call dispatch(), and the test thread reads the record through last(), count() and body(). Both
 * collections are concurrent because those threads share them. Any path without a registered
 * answer gets a 404, which tests use as a server failure.
 */
package com.dorsalix.gel.cart;

import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * MockWebServer answers by path for the cart and payment tests, and the requests seen.
 */
class CartBackend extends Dispatcher {
    /**
     * Two cart rows from store 2. Row 0 is goodsId 11, cartId 5, sku s11, 3 × 12.5 = 37.50. Row 1
     * is goodsId 12, cartId 6, 1 × 2.0 = 2.00. The tests derive their expected totals from these
     * numbers.
     */
    static final String CART = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"records\":["
            + "{\"cartId\":5,\"goodsId\":11,\"goodsName\":\"逆变器A\",\"goodsCount\":3,\"goodsPrice\":12.5,"
            + "\"goodsOfficialWebsitePrice\":15,\"storeName\":\"光伏店\",\"storeId\":2,\"goodsSku\":\"s11\","
            + "\"goodsImg\":\"/a.png\",\"minCount\":1,\"isOffLine\":0},"
            + "{\"cartId\":6,\"goodsId\":12,\"goodsName\":\"支架B\",\"goodsCount\":1,\"goodsPrice\":2.0,"
            + "\"goodsOfficialWebsitePrice\":2.0,\"storeName\":\"光伏店\",\"storeId\":2,\"goodsSku\":\"s12\","
            + "\"goodsImg\":\"/b.png\",\"minCount\":1,\"isOffLine\":0}]}}";

    /**
     * Keyed by the path without its query. A later answer() for the same path replaces the earlier
     * body, which tests use to override setUp defaults; answer() returns this for chaining.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    CartBackend answer(String path, String body) {
        bodies.put(path, body);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // The request is recorded before it is answered, so a call to an unanswered path still
        // shows up in last() and count().
        requests.add(request);
        String body = bodies.get(path(request));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    private static String path(RecordedRequest request) {
        // getPath includes the query string, so a request to /p?sku=s11 is matched against the
        // answer for /p.
        String path = request.getPath();
        int query = path.indexOf('?');
        return query < 0 ? path : path.substring(0, query);
    }

    /** The last request to the path, or null. */
    RecordedRequest last(String path) {
        // Scans the whole list and overwrites on each match, so the latest request wins; null
        // means the app never called the path.
        RecordedRequest found = null;
        for (RecordedRequest request : requests) {
            if (path(request).equals(path)) {
                found = request;
            }
        }
        return found;
    }

    int count(String path) {
        int n = 0;
        for (RecordedRequest request : requests) {
            if (path(request).equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The request body, form values decoded. */
    static String body(RecordedRequest request) {
        try {
            // Reads a clone of the okio buffer, which leaves the recorded body intact so it can be
            // read again; form encoding is undone, so assertions see plain name=value text.
            return URLDecoder.decode(request.getBody().clone().readUtf8(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch cannot be reached in practice.
            throw new AssertionError(e);
        }
    }

    /** A signed-in user of the given type (1 buyer, 5 EPC) with a pay password set. */
    static void signIn(int userType) {
        // User id 7 is what tests expect as userId=7; tests that need no pay password build their
        // own user instead.
        UserStore.saveUserData(JsonUtils.fromJson("{\"token\":\"tk\",\"constructionSideUser\":{\"id\":7,\"userType\":"
                + userType + ",\"isPayPswExist\":true}}", MyUserDataBean.DataBean.class));
    }

}
