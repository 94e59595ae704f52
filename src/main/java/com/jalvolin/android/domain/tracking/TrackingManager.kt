/*
 * Process-wide tracking hub that sends TrackingEvents to Firebase Analytics and to a JalvoLin
 * tracking service, both injected through setters. Until a sink is set, calls aimed at it are
 * skipped silently through null-safe access. User events go to both sinks, while screen views go
 * only to the JalvoLin service. Each JalvoLin send is wrapped in a DTO with device details and a
 * timestamp, then fired asynchronously on the IO scheduler.
 */
package com.jalvolin.android.domain.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import timber.log.Timber

object TrackingManager {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var jalvoLinTrackingService: JalvoLinTrackingService? = null

    fun setFirebaseAnalyticsInstance(instance: FirebaseAnalytics) {
        this.firebaseAnalytics = instance
    }

    fun setJalvoLinTrackingService(jalvoLinTrackingService: JalvoLinTrackingService) {
        this.jalvoLinTrackingService = jalvoLinTrackingService
    }

    @JvmStatic
    fun sendScreenView(screenName: String) {
        // Builds the event with fixed filler values: "NA" for action and label, and -1 for value.
        sendScreenView(
            TrackingEvent()
                .setSource(screenName)
                .setCategory("enter_screen")
                .setAction("NA")
                .setLabel("NA")
                .setValue(-1)
        )
    }

    fun setUserID(userId: String) {
        firebaseAnalytics?.setUserId(userId)
    }

    fun clearUserId() {
        firebaseAnalytics?.setUserId(null)
    }

    @JvmStatic
    fun sendUserEvent(trackingEvent: TrackingEvent) {
        jalvoLinTrackingService?.apply {
            sendJalvoLinAnalyticsEvent(this, trackingEvent)
        }
        // User events always go to Firebase, even when no JalvoLin service is set.
        sendFirebaseAnalyticsEvent(trackingEvent)
    }

    /**
     * Timestamp is calculated by android local machine datetime
     */
    fun sendBookProgressUserEvent(context: Context, trackingEvent: TrackingEvent, bookId: Int) {
        // Changes the caller's event in place: book id 42 becomes label "42". The timestamp is
        // read from the device clock at this call.
        trackingEvent.setLabel(bookId.toString())
        val timeStamp = DateTime.now()
        sendUserEvent(trackingEvent, timeStamp)
    }

    fun sendBookProgressUserEvent(trackingEvent: TrackingEvent, bookId: Int) {
        trackingEvent.setLabel(bookId.toString())
        sendUserEvent(trackingEvent)
    }

    fun sendBookReadBeforeUserEvent(trackingEvent: TrackingEvent, bookId: Int?) {
        // A null book id drops the event, so nothing reaches either sink.
        if (bookId == null) {
            return
        }
        // The action is overwritten with "read" whatever the caller set.
        trackingEvent.setAction("read")
            .setLabel(bookId.toString())
        sendUserEvent(trackingEvent)
    }

    fun sendScreenView(trackingEvent: TrackingEvent) {
        // Screen views go only to the JalvoLin service, never to Firebase.
        trackingEvent.setCategory("enter_screen")
        jalvoLinTrackingService?.apply {
            sendJalvoLinAnalyticsEvent(this, trackingEvent)
        }
    }

    /**
     * Timestamp is calculated by android local machine datetime
     */
    private fun sendUserEvent(trackingEvent: TrackingEvent, timeStamp: DateTime) {
        jalvoLinTrackingService?.apply {
            sendJalvoLinAnalyticsEvent(this, trackingEvent, timeStamp)
        }
        sendFirebaseAnalyticsEvent(trackingEvent)
    }

    @SuppressLint("CheckResult")
    private fun sendJalvoLinAnalyticsEvent(
        jalvoLinTrackingService: JalvoLinTrackingService,
        trackingEvent: TrackingEvent,
        timeStamp: DateTime = DateTime.now()
    ) {
        // Device identity comes from Build fields, and the app version is a fixed string here.
        val jalvoLinEvent = JalvoLinTrackingDTO(
            phoneModel = "${Build.BRAND} ${Build.MODEL}",
            android = Build.VERSION.RELEASE,
            phoneOS = "android",
            deviceId = Build.SERIAL,
            appVersion = "8.6.1",
            timestamp = timeStamp,
            event = trackingEvent
        )

        // onErrorComplete turns any send failure into completion, so callers never see errors. The
        // returned Disposable is not kept.
        jalvoLinTrackingService.sendJalvoLinAnalyticsEvent(jalvoLinEvent)
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.d("JalvoLin tracking event sent!") },
                { e -> Timber.e(e, "Error sending JalvoLin tracking event: %s", trackingEvent) }
            )
    }

    private fun sendFirebaseAnalyticsEvent(trackingEvent: TrackingEvent) {
        // Uses the event's own Firebase action id and bundle; this does nothing until an instance
        // is set.
        firebaseAnalytics?.logEvent(trackingEvent.firebaseActionId, trackingEvent.firebaseBundle)
    }
}
