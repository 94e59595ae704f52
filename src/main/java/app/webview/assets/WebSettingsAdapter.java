/*
 * Wraps platform WebSettings in a DataBuilder. The shared loader's converter turns the settings
 * into a boundary object, which is then proxied as WebSettingsBoundaryInterface.
 */
package app.webview.assets;

import app.webview.loader.FeatureLoader;

import android.webkit.WebSettings;

import app.ui.ComposeUtils;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import app.shared.DataBuilder;

public abstract class WebSettingsAdapter {
    public static DataBuilder wrapSettings(WebSettings webSettings) {
        DataBuilder dataBuilder = FeatureLoader.instance;
        // Throws ClassCastException if the loader's converter is not a
        // WebkitToCompatConverterBoundaryInterface, and NullPointerException if instance is unset.
        return new DataBuilder((WebSettingsBoundaryInterface) ComposeUtils.createProxy(WebSettingsBoundaryInterface.class, ((WebkitToCompatConverterBoundaryInterface) dataBuilder.converter).convertSettings(webSettings)));
    }
}
