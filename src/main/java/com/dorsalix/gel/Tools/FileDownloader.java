/*
 * Fetches a URL with the shared OkHttp client from HttpClient and streams the body to a file.
 * Every outcome is posted to a main-thread Handler. Both download overloads only build a GET or a
 * form POST and hand it to enqueue, which the client runs asynchronously. Each path ends in a
 * single failure or success call, and any progress calls come before success.
 */
package com.dorsalix.gel.Tools;

import android.os.Handler;
import android.os.Looper;

import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to a path through the app's HTTP client; callbacks run on the main thread.
 */
public class FileDownloader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Only onDownloadSuccess must be implemented; failure and progress do nothing by default.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(String path);

        default void onDownloadFailed(String msg) {
        }

        default void onProgress(int progress) {
        }
    }

    /** GET the url into savePath. */
    public static void download(String url, String savePath, DownloadCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), savePath, callback);
    }

    /** POST the params as a form and save the answer into savePath. */
    public static void download(String url, Map<?, ?> params, String savePath, DownloadCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Keys and values go through String.valueOf, so a null value is sent as the text "null".
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            body.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), savePath, callback);
    }

    private static void enqueue(Request request, String savePath, DownloadCallback callback) {
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onDownloadFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status is reported as code and message, such as "404 Not Found". The
                // body is closed first because it won't be read.
                if (!response.isSuccessful()) {
                    response.close();
                    MAIN.post(() -> callback.onDownloadFailed(response.code() + " " + response.message()));
                    return;
                }
                File file = new File(savePath);
                // Creates any missing parent folders. FileOutputStream then overwrites an existing
                // file at savePath.
                file.getParentFile().mkdirs();
                // contentLength is -1 when the size is unknown, and the total > 0 check below then
                // skips every progress call.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Percent done: 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25.
                            // done is a long, so the product can't overflow an int. A progress
                            // call is posted per buffer read, so the same percent can repeat.
                            int progress = (int) (done * 100 / total);
                            MAIN.post(() -> callback.onProgress(progress));
                        }
                    }
                } catch (IOException e) {
                    // A partly written file stays at savePath, since nothing here deletes it.
                    MAIN.post(() -> callback.onDownloadFailed(e.getMessage()));
                    return;
                }
                // Reports the path built from savePath as given.
                MAIN.post(() -> callback.onDownloadSuccess(file.getPath()));
            }
        });
    }
}
