// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector), not served here: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: create(activity).openGallery(type)...forResult(code) opens the system content
 * picker, and obtainMultipleResult(data) turns its answer into LocalMedia items.
 */
public final class PictureSelector {

    /** The selection that went out last; its settings shape the result, as in the library. */
    static PictureSelectionModel current;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * Reads the picked uris (getData / getClipData). Each item keeps the uri as its path; when the
     * selection asked for compression, the content is copied to a file in the cache folder and that
     * file becomes the compress path.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionModel model = current;
        Context context = model == null ? null : model.context();
        for (Uri uri : uris) {
            if (model != null && result.size() >= model.maxCount()) {
                break;
            }
            String type = context == null ? null : context.getContentResolver().getType(uri);
            if (model != null && !model.acceptsGif() && "image/gif".equals(type)) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            // The path is always a content uri string here, while PictureSelector gives a file
            // path below Android Q.
            media.setPath(uri.toString());
            if (model != null && model.compressEnabled()) {
                // Compression here is only a byte-for-byte copy, while PictureSelector re-encodes
                // the image with Luban, so the compress path here can be as large as the original.
                String copy = copyToCache(context, uri, type, result.size());
                if (copy != null) {
                    media.setCompressPath(copy);
                    media.setCompressed(true);
                }
            }
            result.add(media);
        }
        return result;
    }

    private static String copyToCache(Context context, Uri uri, String type, int index) {
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
