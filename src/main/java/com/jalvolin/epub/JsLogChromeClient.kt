/*
 * Sends the page's console messages to Timber under the tag "JavaScript", mapping each console
 * level to a log priority. Messages from the app's own host have that host removed, so a line
 * reads like "msg - /path.js:12". A handled message returns true, and a null message or level
 * returns false.
 */
package com.jalvolin.epub

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import timber.log.Timber

class JsLogChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage == null) return false

        var sourceId = consoleMessage.sourceId()
        // Removes the app host prefix so only the path and line remain in the log.
        if (sourceId.startsWith("https://jalvolin.androidplatform.net")) {
            sourceId =
                sourceId.substring("https://jalvolin.androidplatform.net".length)
        }
        val messageText =
            "${consoleMessage.message()} - $sourceId:${consoleMessage.lineNumber()}"

        val timberTag = Timber.tag("JavaScript")
        // Levels not listed are not logged but still count as handled.
        return when (consoleMessage.messageLevel() ?: return false) {
            ConsoleMessage.MessageLevel.TIP -> timberTag.i(messageText)
            ConsoleMessage.MessageLevel.LOG -> timberTag.v(messageText)
            ConsoleMessage.MessageLevel.WARNING -> timberTag.w(messageText)
            ConsoleMessage.MessageLevel.DEBUG -> timberTag.d(messageText)
            ConsoleMessage.MessageLevel.ERROR -> timberTag.e(messageText)
            else -> Unit
        }.let { true }
    }
}
