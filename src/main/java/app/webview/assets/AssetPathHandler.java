/*
 * Serves a WebView request from the app's bundled assets and returns a response whose MIME type
 * comes from the requested path. Any IOException while opening is logged and turned into a
 * response with every field null, rather than thrown.
 */
package app.webview.assets;

import app.events.AssetLoader;

import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class AssetPathHandler implements PathHandler {
    public AssetLoader context;

    @Override // app.webview.assets.PathHandler
    public WebResourceResponse handleRequest(String path) {
        InputStream inputStream;
        WebResourceResponse webResourceResponse;
        try {
            AssetLoader assetLoader = this.context;
            // Throws NullPointerException before any path work if context was never assigned.
            assetLoader.getClass();
            String assetPath = path;
            // Drops one leading slash, so "/css/site.css" opens as "css/site.css". A lone "/"
            // stays as it is, because its length is not above 1.
            if (path.length() > 1 && path.charAt(0) == '/') {
                assetPath = path.substring(1);
            }
            // 2 = AssetManager.ACCESS_STREAMING
            InputStream stream = assetLoader.appContext.getAssets().open(assetPath, 2);
            if (assetPath.endsWith("")) {
                inputStream = new GZIPInputStream(stream);
            } else {
                inputStream = stream;
            }
            // The MIME type is taken from the original path, leading slash included.
            String mimeType = AssetLoader.getMimeType(path);
            webResourceResponse = new WebResourceResponse(mimeType, null, inputStream);
        } catch (IOException e) {
            Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
            webResourceResponse = new WebResourceResponse(null, null, null);
        }
        return webResourceResponse;
    }
}
