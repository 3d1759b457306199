// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector), not served here: only the members this app calls.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Image loader handed to the selector; the app supplies a Glide based one. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
