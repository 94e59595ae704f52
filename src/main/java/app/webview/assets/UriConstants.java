/*
 * Holds a zero index constant; loading the class also parses two URI strings.
 */
package app.webview.assets;

import android.net.Uri;

public abstract class UriConstants {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Uri.parse("*");
        Uri.parse("");
    }
}
