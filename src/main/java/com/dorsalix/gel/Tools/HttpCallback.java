/*
 * Subclasses must implement onSuccess, while onError and onFailure do nothing unless overridden.
 */
package com.dorsalix.gel.Tools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of an HttpClient request, always delivered on the main thread: a 2xx body goes to
 * onSuccess, any other status to onError, a failed connection to onFailure.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(Response response, String result);

    /**
     * Without an override, a non-2xx status gives the caller no signal.
     */
    public void onError(String msg) {
    }

    public void onFailure(Call call, IOException e) {
    }
}
