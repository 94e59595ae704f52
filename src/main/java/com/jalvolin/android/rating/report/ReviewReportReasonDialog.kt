package com.jalvolin.android.rating.report

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import review2.ReviewReportViewModel
import app.theme.ThemedSurface

class ReviewReportReasonDialog : Hilt_ReviewReportReasonDialog() {

  private val viewModel: ReviewReportViewModel by viewModels()

  @Composable
  override fun Content() {
    // A missing "reviewId" argument throws IllegalStateException as soon as the content composes.
    val reviewId =
      checkNotNull(requireArguments().getString("reviewId")) { "No review id specified" }

    val market = viewModel.marketStore.currentMarket()
    // Null when there is no current market; the sheet receives it as is.
    val reasons = market?.reviewReportReasons

    // Keyed on Unit, so it collects once while in composition and dismisses on every report sent.
    LaunchedEffect(Unit) { viewModel.reportSent.collect { dismiss() } }

    ThemedSurface {
      ReviewReportReasonSheet(
        reasons = reasons,
        onReasonSelected = { reason -> viewModel.reportReview(reviewId, reason) },
        onDismiss = { dismiss() },
      )
    }
  }
}
