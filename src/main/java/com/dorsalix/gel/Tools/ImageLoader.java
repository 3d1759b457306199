/*
 * Loads images into views with Glide after passing each URL through HttpClient.redirect, so remote
 * images follow the same server override as API calls. It also decodes bundled drawables into
 * bitmaps with a chosen pixel config and downsampling.
 */
package com.dorsalix.gel.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

/**
 * Image loading through Glide. Remote URLs follow the gel.server setting like every request;
 * local file paths load as they are.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        // A string OkHttp can't parse as an http or https URL, such as a local file path, comes
        // back from redirect unchanged.
        Glide.with(context).load(HttpClient.redirect(url)).into(view);
    }

    /** With rounded corners of the given radius in dp. */
    public static void load(Context context, String url, ImageView view, int radiusDp) {
        Glide.with(context).load(HttpClient.redirect(url))
                .transform(new RoundedCorners(DpUtils.dp2px(radiusDp))).into(view);
    }

    /** Decodes a drawable resource with the given config and sample size. */
    public static Bitmap decodeBitmap(Context context, int resId, Bitmap.Config config, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sampleSize;
        // BitmapFactory returns null when the resource can't be decoded; a sample size of 4 gives
        // a quarter of the width and height.
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
