/*
 * Opens a URL in a Custom Tab, falls back to a plain ACTION_VIEW intent, and finally shows a toast
 * if neither can start. In the Test environment it adds a test query parameter carrying the
 * configured value before opening.
 */
package com.jalvolin.android.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.jalvolin.android.R
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.domainmodels.Environment
import timber.log.Timber

private const val TEST_QUERY_TOKEN_KEY = "bb_test"

class StandardWebLinkHandler(
    private val environment: Environment,
    private val testQueryValue: String
) : WebLinkHandler {

    /**
     * In Environment.Test, a URL whose query is a=1 ends up with a=1&bb_test=<testQueryValue>; in
     * any other environment the builder is built unchanged.
     */
    private fun Uri.Builder.appendTestQueryParameterIfNeeded(testQueryValue: String): Uri {
        return if (environment == Environment.Test) {
            appendQueryParameter(
                TEST_QUERY_TOKEN_KEY, testQueryValue
            )
        } else {
            this
        }.build()
    }

    override fun openWebBrowserTab(context: Context, url: String) {
        val uri = Uri.parse(url)
            .buildUpon()
            .appendTestQueryParameterIfNeeded(testQueryValue)
        // Any exception from launching the Custom Tab, such as no handling app, sends control to
        // the plain intent fallback.
        try {
            CustomTabsIntent.Builder().build()
                .launchUrl(context, uri)
        } catch (e: Exception) {
            Timber.e(
                e,
                "Failed to open CustomTabsIntent - reverting to Intent.ACTION_VIEW"
            )
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                Timber.e(e, "Failed to run startActivity with Intent.ACTION_VIEW for URL: $url")
                // Last resort: the failure is only logged and shown to the user, and nothing is
                // thrown to the caller.
                Toast.makeText(
                    context, context.getString(R.string.general_start_browser_failed),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
