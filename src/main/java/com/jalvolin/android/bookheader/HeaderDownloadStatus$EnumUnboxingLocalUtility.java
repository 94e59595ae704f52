/*
 * Maps status codes 1 to 6 to their names; for example, 3 gives "EBookDownloaded".
 */
package com.jalvolin.android.bookheader;

public final class HeaderDownloadStatus$EnumUnboxingLocalUtility {
  public static String stringValueOf(final int status) {
    if (status == 1) {
      return "AllEditionsDownloaded";
    }
    if (status == 2) {
      return "Downloading";
    }
    if (status == 3) {
      return "EBookDownloaded";
    }
    if (status == 4) {
      return "AudioBookDownloaded";
    }
    if (status == 5) {
      return "NotDownloaded";
    }
    if (status == 6) {
      return "NotAvailable";
    }
    // Any other code, such as 0 or 7, yields the four-letter string "null", not a null reference.
    return "null";
  }
}
