package com.jalvolin.android.bralevel

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import com.jalvolin.android.domain.tracking.TrackingEvent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.main.BaseActivity
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.evdenor.BraleVelEvent2
import app.evdenor.BraleVelViewModel

@AndroidEntryPoint
class BraleVelActivity : BaseActivity() {

  val viewModel: BraleVelViewModel by viewModels()

  @Inject lateinit var tracker: BookListCallbacks

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Null extras fail here with IllegalArgumentException, before the parcelable lookup.
    val bundle =
      requireNotNull(intent.extras) { "Missing required parcelable for key: arg_report_book_data" }
    // API 33+ uses the typed lookup; older versions use the deprecated one with a safe cast, so a
    // wrong type becomes null.
    val parcelable =
      if (Build.VERSION.SDK_INT >= 33) {
        bundle.getParcelable("arg_report_book_data", BraleVelExtras::class.java)
      } else {
        @Suppress("DEPRECATION")
        bundle.getParcelable<Parcelable>("arg_report_book_data") as? BraleVelExtras
      }
    // Both a missing key and a wrong type end here as IllegalArgumentException.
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

  fun trackStep(step: BraleVelEvent2) {
    when (step) {
      BraleVelEvent2.EnteredIntroAction ->
        tracker.onAction(BookListType.BraleVelInfo)

      BraleVelEvent2.EnteredReportFormAction ->
        tracker.onAction(BookListType.BraleVelForm)

      BraleVelEvent2.PressedBraleVelAction -> {
        // LinkedHashMap keeps the parameters in insertion order.
        val params = LinkedHashMap<String, Any>()
        // Sent with every report event; changing it changes the tracked payload version.
        params["schema_version"] = 1
        tracker.onSort(TrackingEvent("send_book_report", params))
      }
    }
  }

  companion object {

    const val DEFAULT_FLAGS = 0

  }
}
