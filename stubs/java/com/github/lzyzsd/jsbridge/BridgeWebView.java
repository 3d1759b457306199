// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), not served here: only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView whose pages can call registered Java handlers through
 * window.WebViewJavascriptBridge.callHandler(name, data, callback). The bridge object is injected
 * when a page finishes loading, followed by a "WebViewJavascriptBridgeReady" document event.
 */
public class BridgeWebView extends WebView {

    /**
     * The page's init() is an empty function in this stub, while JsBridge's init stores the page's
     * default handler for messages sent from Java.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "init:function(){},"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='cb_'+(++seq);callbacks[id]=cb;}"
            + "if(data===undefined||data===null){data='';}"
            + "AndroidJsBridge.callHandler(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_callback:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        addJavascriptInterface(new Bridge(), "AndroidJsBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /** Called by the injected script on the WebView's JS thread; handlers run on the main thread. */
    private final class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler == null) {
                    return;
                }
                handler.handler(data, answer -> {
                    if (callbackId == null || callbackId.isEmpty()) {
                        return;
                    }
                    evaluateJavascript("WebViewJavascriptBridge._callback(" + JSONObject.quote(callbackId)
                            + "," + JSONObject.quote(answer) + ");", null);
                });
            });
        }
    }
}
