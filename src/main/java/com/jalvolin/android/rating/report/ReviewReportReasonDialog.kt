package com.jalvolin.android.rating.report

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import com.jalvolin.android.R
import com.jalvolin.android.domain.market.Market
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.theme.AndroidTheme

class ReviewReportReasonDialog : Hilt_ReviewReportReasonDialog() {

  private val viewModel: ReviewReportViewModel by viewModels()

  @Composable
  override fun Content() {
    // A missing "reviewId" argument throws IllegalStateException as soon as the content composes.
    val reviewId =
      checkNotNull(requireArguments().getString("reviewId")) { "No review id specified" }

    // Null when there is no current market; the sheet then shows only its title and cancel row.
    val reasons = viewModel.marketStorage.market?.reviewReportReasons

    // Keyed on Unit, so it collects once while in composition: a sent report closes the sheet,
    // a failed one says why and leaves it open for another try.
    LaunchedEffect(Unit) {
      viewModel.reportStatus.collect { status ->
        when (status) {
          ReportRequestState.Success -> dismiss()
          ReportRequestState.FailedNetwork -> toast(R.string.no_network)
          ReportRequestState.FailedGeneral -> toast(R.string.general_error)
        }
      }
    }

    AndroidTheme {
      ReviewReportReasonSheet(
        reasons = reasons,
        onReasonSelected = { reason -> viewModel.reportReview(reviewId, reason.reasonKey) },
        onDismiss = { dismiss() },
      )
    }
  }

  private fun toast(message: Int) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
  }
}

/** The report title, one row per reason, and a cancel row. */
@Composable
fun ReviewReportReasonSheet(
  reasons: List<Market.ReportReasons>?,
  onReasonSelected: (Market.ReportReasons) -> Unit,
  onDismiss: () -> Unit,
) {
  LazyColumn(modifier = Modifier.fillMaxWidth()) {
    item(content = reviewReportReasonDialogItem)
    items(reasons.orEmpty()) { reason ->
      SimpleListItem(text = reason.translation, onClick = { onReasonSelected(reason) })
    }
    item {
      SimpleListItem(text = stringResource(R.string.general_cancel), onClick = onDismiss)
    }
  }
}
