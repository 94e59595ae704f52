/*
 * Builds a dialog that shows the bundled open-source licenses HTML page in a WebView, under a
 * padded header title, with an OK button that dismisses it. Forced dark rendering and the surface
 * background color are applied only when the system is in night mode and the WebView supports
 * forced dark.
 */
package com.jalvolin.android.settings

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.jalvolin.android.R
import com.jalvolin.dynamiccontent.createDefaultAlertDialogBuilder

internal class OpenSourceLicensesDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val webView = WebView(requireActivity())
        // uiMode packs several flags, so it is masked down to the night bits before the
        // comparison.
        val isNightModeOn = (requireContext().resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isNightModeOn && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Gives the WebView the app's surface color as its background, which is used together
            // with forced dark.
            webView.setBackgroundColor(requireContext().getColor(R.color.surface))
            WebSettingsCompat.setForceDark(
                webView.settings,
                WebSettingsCompat.FORCE_DARK_ON,
            )
        }
        // The page is read from the app's assets folder through the android_asset file path.
        webView.loadUrl("file:///android_asset/open_source_licenses.html")
        val title = TextView(requireContext()).apply {
            val defaultPadding = resources.getDimensionPixelSize(R.dimen.default_margin_normal)
            setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
            text = getString(R.string.settings_acknowledgements)
            setTextAppearance(R.style.header_1)
        }

        return requireActivity().createDefaultAlertDialogBuilder().apply {
            // A custom title view is used so the header gets its own padding and text style.
            setCustomTitle(title)
            setView(webView)
            setPositiveButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
            }
        }.create()
    }
}
