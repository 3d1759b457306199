// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector), not served here: only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Media type for openGallery(int): images only. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
