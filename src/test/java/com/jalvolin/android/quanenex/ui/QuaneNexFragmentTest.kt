/*
 * Plain JUnit test, with no Robolectric runner, of QuaneNexFragment.isWebViewUnavailableError.
 * Four exception shapes count as an unavailable WebView: a missing webview_layout resource, the
 * WEBVIEW_VERSION_OUTDATED error type, the "TypeError: Illegal constructor" message and the
 * missing WebView package. Other error types, the same text in another exception class and an
 * exception with no message do not.
 */
package com.jalvolin.android.quanenex.ui

import android.content.res.Resources
import com.telnetro.readingsystem.exception.TelnetroException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QuaneNexFragmentTest {

    @Test
    fun onlyTheFourWebViewSignaturesCountAsAnUnavailableWebView() {
        assertTrue(QuaneNexFragment.isWebViewUnavailableError(Resources.NotFoundException("webview_layout")))
        assertTrue(QuaneNexFragment.isWebViewUnavailableError(TelnetroException("old", errorType = "WEBVIEW_VERSION_OUTDATED")))
        assertTrue(QuaneNexFragment.isWebViewUnavailableError(TelnetroException("TypeError: Illegal constructor")))
        assertTrue(QuaneNexFragment.isWebViewUnavailableError(IllegalStateException("android.webkit.WebViewFactory\$MissingWebViewPackageException: none")))

        assertFalse(QuaneNexFragment.isWebViewUnavailableError(TelnetroException("parse failed", errorType = "PUBLICATION_INVALID")))
        // Text close to an accepted message still fails here, because the exception class and
        // message differ from the accepted shape.
        assertFalse(QuaneNexFragment.isWebViewUnavailableError(IllegalStateException("Illegal constructor")))
        assertFalse(QuaneNexFragment.isWebViewUnavailableError(RuntimeException()))
    }
}
