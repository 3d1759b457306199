/*
 * Turns a byte count into a short size label.
 */
package com.dorsalix.gel.Tools;

import java.util.Locale;

/**
 * Human-readable file sizes.
 */
public class FileSizeUtils {

    /** A byte count (as text) as B, KB, MB or GB, e.g. "1.2 MB". */
    public static String formatFileSize(String bytes) {
        double size = Double.parseDouble(bytes);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the size is under 1024 or reaches GB: 1258291 becomes 1228.8 KB,
        // then 1.2 MB. Sizes under 1024 show whole bytes, and non-numeric text throws
        // NumberFormatException.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
