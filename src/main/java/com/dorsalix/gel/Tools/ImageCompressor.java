/*
 * Each call starts its own thread. The thread reads the image's size, picks a power-of-two
 * downsample, decodes, writes a JPEG to the cache folder and posts the file or an error. Callers
 * get only the result callback and no handle to cancel.
 */
package com.dorsalix.gel.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picked image before upload: at most 1280 px on the long side, JPEG quality 80, in the
 * cache folder. GIFs are passed through as they are. Works off the main thread; the callback runs
 * on the main thread.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface CompressCallback<T> {
        void onSuccess(T result);

        void onError(String msg);
    }

    public static void compress(Context context, String path, CompressCallback<File> callback) {
        new Thread(() -> {
            File source = new File(path);
            // Only the extension is checked, ignoring case, and the source file itself comes back
            // unchanged.
            if (path.toLowerCase().endsWith(".gif")) {
                MAIN.post(() -> callback.onSuccess(source));
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample until the long side divided by it is at most 1280. For 4000 px
            // that goes 4000, 2000, 1000, giving 4. An unreadable file reports -1 sizes, so sample
            // stays 1 and the decode below returns null.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            // A fresh Options clears inJustDecodeBounds so this pass decodes real pixels.
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                MAIN.post(() -> callback.onError("Cannot read image " + path));
                return;
            }
            // Each output gets a new millis-stamped name, so the source image is never
            // overwritten.
            File target = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                // Quality is 80 on JPEG's 0–100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                MAIN.post(() -> callback.onError(e.getMessage()));
                return;
            }
            MAIN.post(() -> callback.onSuccess(target));
        }).start();
    }
}
