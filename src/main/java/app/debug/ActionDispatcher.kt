/*
 * Runs one of several click actions chosen by type, casting target to the class that type expects:
 * a remote config update, a player reset, an activation email request with analytics, a reviews
 * load, a no-op, or finishing an activity. A target whose class does not match its type throws
 * ClassCastException at the cast.
 */
package app.debug

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.alerts.AlertDialogHandler
import app.alerts.UserEmailLoader
import app.analytics.JalvoLinAnalyticsEvent
import debug.settings.RemoteConfigUpdateJob
import debug.settings.RemoteConfigViewModel
import app.player3.PlayerCallbacks
import app.playback.bookflow.TrackingEvents
import app.reviews.LoadReviewsCoroutine
import app.reviews.ReviewsViewModel
import com.jalvolin.android.bralevel.BraleVelActivity
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ActionDispatcher(val target: Any, val type: Int) : () -> Unit {
	
	override fun invoke() {
		when (type) {
			0 -> {
				val viewModel = target as RemoteConfigViewModel
				viewModel.viewModelScope.launch(block = RemoteConfigUpdateJob(viewModel, null))
			}
			1 -> {
				val callbacks = target as PlayerCallbacks
				callbacks.onReset()
			}
			2 -> {
				val handler = target as AlertDialogHandler
				val map = LinkedHashMap<String, Any>()
				// The same empty map is passed in both map positions of the event builder.
				val event: JalvoLinAnalyticsEvent =
					TrackingEvents.buildEvent(1, map, "schema_version", "request_activation_email", map)
				handler.tracker.track(event)
				// The event is tracked first, then the loader runs in a fresh scope on the main
				// dispatcher instead of a view model scope, so no lifecycle cancels it.
				CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(block = UserEmailLoader(handler, null))
			}
			3 -> {
				val reviewsViewModel = target as ReviewsViewModel
				reviewsViewModel.viewModelScope.launch(block = LoadReviewsCoroutine(reviewsViewModel, null))
			}
			4 -> {}
			else -> {
				val activity: Activity = target as BraleVelActivity
				activity.finish()
			}
		}
	}
}
