/*
 * Contract for opening a url in a browser tab from a Context.
 */
package com.jalvolin.common.util

import android.content.Context

interface WebLinkHandler {
    fun openWebBrowserTab(
        context: Context,
        url: String,
    )
}
