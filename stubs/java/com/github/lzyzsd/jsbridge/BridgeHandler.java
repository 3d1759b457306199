// Stand-in for JsBridge (com.github.lzyzsd:jsbridge), not served here: only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Java side of a named handler that the page calls. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
