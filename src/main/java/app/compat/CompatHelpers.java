/*
 * Static wrappers that each make one platform call, with no state kept between calls. The Bundle
 * and Intent readers fetch Parcelables by fixed keys through the class-typed overloads, the flag
 * helpers return empty flag sets, and the text helpers build line-break and editor-bounds
 * builders, boring-text metrics and boring layouts from the caller's arguments.
 */
package app.compat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.os.Messenger;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.webkit.WebSettings;

import com.jalvolin.domainmodels.Profile;
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler;
import com.braze.ui.contentcards.handlers.IContentCardsViewBindingHandler;

import java.util.ArrayList;

/**
 * Thin wrappers around platform APIs that only exist on newer API levels.
 */
public abstract class CompatHelpers {

    /**
     * Reads the saved view binding handler from the given bundle.
     */
    public static Object getViewBindingHandler(Bundle savedInstanceState) {
        // A null bundle throws NullPointerException before any read; a missing key gives null.
        return savedInstanceState.getParcelable(
                "VIEW_BINDING_HANDLER_SAVED_INSTANCE_STATE_KEY",
                IContentCardsViewBindingHandler.class);
    }

    public static PackageManager.ApplicationInfoFlags defaultApplicationInfoFlags() {
        // Zero sets no flag bits, for calls that need a flags object but no extra info.
        return PackageManager.ApplicationInfoFlags.of(0L);
    }

    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        // Like the application flags above, zero asks for no extra resolve information.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics isBoringMetrics(CharSequence source,
                                                       TextPaint textPaint,
                                                       TextDirectionHeuristic textDir) {
        // isBoring returns null when the text cannot be laid out as one simple line; font padding
        // is always included, and the null metrics argument makes it allocate a fresh Metrics
        // object.
        return BoringLayout.isBoring(
                source,
                textPaint,
                textDir,
                /* includeFontPad */ true,
                /* metrics */ null);
    }

    public static BoringLayout createBoringLayout(
            CharSequence text,
            TextPaint textPaint,
            int wrapWidth,
            Layout.Alignment alignment,
            float spacingMult,
            float spacingAdd,
            BoringLayout.Metrics metrics,
            boolean includePadding,
            boolean fallbackLineSpacing,
            TextUtils.TruncateAt ellipsize,
            int ellipsisWidth) {
        // The constructor takes fallbackLineSpacing last, after ellipsize and ellipsisWidth, while
        // this method takes it before them, so keep this mapping when editing either signature.
        return new BoringLayout(
                text,
                textPaint,
                wrapWidth,
                alignment,
                spacingMult,
                spacingAdd,
                metrics,
                includePadding,
                ellipsize,
                ellipsisWidth,
                fallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        // Returns null when the intent carries no Messenger extra under this key.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    /**
     * Reads the saved update handler from the given bundle.
     */
    public static Object getUpdateHandler(Bundle savedInstanceState) {
        return savedInstanceState.getParcelable(
                "UPDATE_HANDLER_SAVED_INSTANCE_STATE_KEY",
                IContentCardsUpdateHandler.class);
    }

    /**
     * Returns a raw list whose elements are read as Profile, or null when the bundle holds no list
     * under "profiles".
     */
    public static ArrayList getProfiles(Bundle savedInstanceState) {
        return savedInstanceState.getParcelableArrayList(
                "profiles",
                Profile.class);
    }

    /**
     * Throws {@link PackageManager.NameNotFoundException} if {@code com.google.android.gsf}
     * (Google Services Framework) is not installed on the device.
     */
    public static void checkGoogleServicesInstalled(PackageManager pm, PackageManager.PackageInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        // The returned PackageInfo is discarded; only whether the call throws matters to callers.
        pm.getPackageInfo("com.google.android.gsf", flags);
    }

    /**
     * Applies a {@link LineBreakConfig} to a {@link StaticLayout.Builder}.
     */
    public static void applyLineBreakConfig(
            StaticLayout.Builder builder,
            LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    /**
     * Allows algorithmic dark mode for a WebView's settings.
     */
    public static void enableAlgorithmicDarkening(WebSettings settings) {
        settings.setAlgorithmicDarkeningAllowed(true);
    }
}
