/*
 * Turns a request path into a WebView response; AssetPathHandler implements it.
 */
package app.webview.assets;

import android.webkit.WebResourceResponse;

public interface PathHandler {
    WebResourceResponse handleRequest(String path);
}
