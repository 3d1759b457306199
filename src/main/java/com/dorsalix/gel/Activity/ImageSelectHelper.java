/*
 * Provides a static image-callback hook whose body does nothing.
 */
package com.dorsalix.gel.Activity;

public final class ImageSelectHelper {

    // 空实现
    public static void handleImageCallback(final ImageSelectActivity.ImageSelectCallback callback) {
    }
}
