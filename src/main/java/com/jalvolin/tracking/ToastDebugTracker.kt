/*
 * Shows each tracking call as a small long-duration Toast and records events and screen views in
 * TrackingHistory. trackEvent and trackScreen both store an event before showing the toast, while
 * the user id calls only show a toast. showToast posts its work to the main thread's executor, so
 * it can be called from any thread.
 */
package com.jalvolin.tracking

import android.content.Context
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.Toast
import androidx.core.content.ContextCompat

public class ToastDebugTracker(public val context: Context) : Tracker {
    public override fun clearUserId() {
        showToast("clearUserId")
    }

    public override fun setUserId(userId: String) {
        showToast("setUserId=$userId")
    }

    public override fun trackEvent(event: JalvoLinAnalyticsEvent) {
        TrackingHistory.addTrackingEvent(event)

        // schema_version is left out of the text shown, and a null parameter map prints as "null".
        showToast(
            "trackEvent=" + "${event.name} ${event.parameters
                ?.filterKeys { key ->
                    key != "schema_version"
                }}"
        )
    }

    public override fun trackScreen(name: JalvoLinAnalyticsEvent.ScreenViewScreenName) {
        JalvoLinAnalyticsEvent(
            "screen_view",
            mapOf(
                "screen_name" to name.screen_name,
                "schema_version" to 1
            )
        ).let(TrackingHistory::addTrackingEvent)

        showToast("trackScreen=$name")
    }

    public fun showToast(message: String): Unit = ContextCompat.getMainExecutor(context).execute {
        Toast.makeText(
            context,
            SpannableString(message).apply {
                setSpan(RelativeSizeSpan(.75f), 0, message.length, 0)
            },
            Toast.LENGTH_LONG
        ).show()
    }
}
