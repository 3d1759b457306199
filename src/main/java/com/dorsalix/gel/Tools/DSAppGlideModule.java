/*
 * Registered with Glide through @GlideModule, it makes every load prefer RGB_565 decoding, which
 * uses two bytes per pixel instead of four, with ARGB_8888 still allowed for transparent images.
 */
package com.dorsalix.gel.Tools;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class DSAppGlideModule extends AppGlideModule {


    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDefaultRequestOptions(RequestOptions
                .formatOf(DecodeFormat.PREFER_RGB_565));
    }
}
