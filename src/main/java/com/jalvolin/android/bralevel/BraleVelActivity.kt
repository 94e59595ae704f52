/*
 * Runs a two-screen book report flow in Compose: onCreate reads BraleVelExtras from the launching
 * intent and hands it to a NavHost built by braleVelGraph. Both screens call back into this
 * activity. Resume events go to handleTrackingEvent for analytics, and form events go to
 * handleEvent. handleEvent writes reason and details into the activity-scoped BraleVelViewModel;
 * on send it submits the report and then finishes with RESULT_OK. The same extras object reaches
 * every screen and the submit call, since it is captured once when setContent runs.
 */
package com.jalvolin.android.bralevel

import android.app.Activity
import android.content.Intent
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.evdenor.ReportIntro
import app.evdenor.ReportScreen
import app.evdenor.submitBraleVel
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BraleVelActivity : Hilt_BraleVelActivity() {

  /**
   * Scoped to the activity by viewModels(), so the form screen reads the same instance that
   * handleEvent writes to.
   */
  val viewModel: BraleVelViewModel by viewModels()

  /**
   * Hilt fills this during super.onCreate, so it must not be read before that call.
   */
  @Inject lateinit var tracker: Tracker

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // No extras at all throws IllegalArgumentException here, so the activity fails at launch
    // instead of showing a form with no book.
    val bundle =
      requireNotNull(intent.extras) { "Missing required parcelable for key: arg_report_book_data" }
    val parcelable =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getParcelable("arg_report_book_data", BraleVelExtras::class.java)
      } else {
        @Suppress("DEPRECATION")
        bundle.getParcelable<Parcelable>("arg_report_book_data") as? BraleVelExtras
      }
    val extras =
      requireNotNull(parcelable) { "Missing required parcelable for key: arg_report_book_data" }
    setContent { Content(extras) }
  }

  @Composable
  fun Content(extras: BraleVelExtras) {
    val navController = rememberNavController()

    // The start route must be one that braleVelGraph registers, or NavHost fails to find the
    // destination.
    NavHost(navController = navController, startDestination = "report-book-intro-screen") {
      braleVelGraph(
        activity = this@BraleVelActivity,
        navController = navController,
        extras = extras,
      )
    }
  }

  /**
   * Screen events record screen views; the report event records "send_book_report" with a single
   * schema_version parameter of 1.
   */
  fun handleTrackingEvent(event: BraleVelTrackingEvents) {
    when (event) {
      BraleVelTrackingEvents.INFO_SCREEN_EVENT ->
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.BraleVelInfo)

      BraleVelTrackingEvents.FORM_SCREEN_EVENT ->
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.BraleVelForm)

      BraleVelTrackingEvents.REPORT_BOOK_EVENT -> {
        val params = LinkedHashMap<String, Any>()
        params["schema_version"] = 1
        tracker.trackEvent(JalvoLinAnalyticsEvent("send_book_report", params))
      }
    }
  }

  /**
   * Reason and text changes only update the view model; sending queues the report, then closes the
   * screen with RESULT_OK.
   */
  fun handleEvent(event: BraleVelScreensClickCallbacks, extras: BraleVelExtras) {
    when (event) {
      is BraleVelScreensClickCallbacks.CheckedChanged -> viewModel.reason.value = event.reasonKey
      is BraleVelScreensClickCallbacks.TextChanged -> viewModel.details.value = event.reasonDescription
      is BraleVelScreensClickCallbacks.Send -> {
        // Tracked before the coroutine starts, so the event is logged even if the submission later
        // fails or is cancelled.
        handleTrackingEvent(BraleVelTrackingEvents.REPORT_BOOK_EVENT)
        // lifecycleScope cancels this if the activity is destroyed, so setResult and finish run
        // only once submitBraleVel has returned normally.
        lifecycleScope.launch {
          submitBraleVel(extras, viewModel, event.reasonKey, event.description)
          setResult(Activity.RESULT_OK, Intent())
          finish()
        }
      }
      // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
      BraleVelScreensClickCallbacks.Exit -> finish()
    }
  }

  companion object {

    const val DEFAULT_FLAGS = 0

  }
}

/**
 * The intro screen comes first; its continue button opens the report form, its close button ends
 * the activity. Each screen is tracked on every resume.
 */
fun NavGraphBuilder.braleVelGraph(
  activity: BraleVelActivity,
  navController: NavController,
  extras: BraleVelExtras,
) {
  composable("report-book-intro-screen") {
    ReportIntro(
      onLifecycleEvent = { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
          activity.handleTrackingEvent(BraleVelTrackingEvents.INFO_SCREEN_EVENT)
        }
      },
      onContinue = { navController.navigate("report-book-screen") },
      onClose = { activity.finish() },
    )
  }
  // Reachable only through the intro screen's continue callback; it is the only screen that
  // forwards form events to handleEvent.
  composable("report-book-screen") {
    ReportScreen(
      viewModel = activity.viewModel,
      onLifecycleEvent = { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
          activity.handleTrackingEvent(BraleVelTrackingEvents.FORM_SCREEN_EVENT)
        }
      },
      onEvent = { event -> activity.handleEvent(event, extras) },
    )
  }
}
