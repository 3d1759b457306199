/*
 * Supplies PictureSelector with a shared image engine backed by ImageLoader.load, so picker images
 * take the same Glide and server-override path. getStyle returns a fresh default style on each
 * call.
 */
package com.dorsalix.gel.Tools;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureParameterStyle;

/**
 * What the app hands to PictureSelector: a Glide image engine and the picker style.
 */
public class PictureSelectorConfig {

    private static final ImageEngine ENGINE = ImageLoader::load;

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }

    public static PictureParameterStyle getStyle() {
        return new PictureParameterStyle();
    }
}
