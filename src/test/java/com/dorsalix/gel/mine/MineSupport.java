/*
 * Holds the sign-in and request-parsing helpers the "mine" tests share. signIn writes the user
 * store that the screens read, and form turns a recorded request body back into its fields.
 */
package com.dorsalix.gel.mine;

import android.view.View;

import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Steps shared by the "mine" tests. */
final class MineSupport {
    private MineSupport() {
    }

    /** A signed-in shop user (id 7, phone 13800000000) as the personal login stores it. */
    static void signIn(int parentId) {
        UserStore.saveUserData(JsonUtils.fromJson("{\"token\":\"tk\",\"constructionSideUser\":{\"id\":7,\"userType\":1,"
                + "\"actualName\":\"Li\",\"mobile\":\"13800000000\",\"parentId\":" + parentId + "}}",
                MyUserDataBean.DataBean.class));
    }



    /** The fields of a form-encoded request body. */
    static Map<String, String> form(RecordedRequest request) {
        Map<String, String> out = new HashMap<>();
        // Reading drains the recorded body buffer, so a request can be parsed only once.
        String body = request.getBody().readUtf8();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this branch does not run. The exception is rethrown
            // unchecked so callers need no throws clause.
            throw new AssertionError(e);
        }
        return out;
    }
}
