package com.jalvolin.android.consumption

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.jalvolin.android.player.license.AppLicenseErrorHandler
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.common.consumebuttons.ConsumeButtonsNavigation
import com.jalvolin.tracking.di.TrackingEntryPoint
import dagger.hilt.android.EntryPointAccessors

class AppConsumeButtonsNavigation : ConsumeButtonsNavigation {
    override fun showFullScreenAudioPlayer(activity: FragmentActivity) {
        // Opens the player as its own activity, launched from the given activity.
        activity.startActivity(Intent(activity, AudioBookPlayerActivity::class.java))
    }

    override fun showLicenseError(activity: FragmentActivity, throwable: Throwable) {
        // A new handler is made for each error, bound to the activity passed in; the tracker
        // comes from the application's graph, as this class is built with no arguments.
        val tracker = EntryPointAccessors.fromApplication(activity, TrackingEntryPoint::class.java).tracker()
        AppLicenseErrorHandler(activity, tracker).handleError(throwable)
    }
}
