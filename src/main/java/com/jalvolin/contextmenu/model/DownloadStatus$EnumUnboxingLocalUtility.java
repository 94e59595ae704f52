/*
 * Turns the integers 1 to 6 into the download status names, from AllEditionsDownloaded through
 * NotAvailable.
 */
package com.jalvolin.contextmenu.model;

public final class DownloadStatus$EnumUnboxingLocalUtility {
    // Maps the 1-based unboxed enum value to its constant name.
    public static String stringValueOf(int value) {
        if (value == 1) {
            return "AllEditionsDownloaded";
        }
        if (value == 2) {
            return "Downloading";
        }
        if (value == 3) {
            return "EBookDownloaded";
        }
        if (value == 4) {
            return "AudioBookDownloaded";
        }
        if (value == 5) {
            return "NotDownloaded";
        }
        if (value == 6) {
            return "NotAvailable";
        }
        // Values outside 1 to 6, such as 0 or 7, return the literal text "null", never a null
        // reference.
        return "null";
    }
}
