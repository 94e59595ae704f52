package com.jalvolin.android.rating.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domain.storage.MarketStorage
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Sends a review report with the reason the user picked from the market's report reasons.
 */
class ReviewReportViewModel(
    private val reviewReportRepository: ReviewsRepository,
    val marketStorage: MarketStorage,
) : ViewModel() {

    private val _reportStatus = MutableSharedFlow<ReportRequestState>()
    val reportStatus: SharedFlow<ReportRequestState> = _reportStatus

    /**
     * Each call emits exactly one status: success, network failure (an IOException) or general
     * failure.
     */
    fun reportReview(reviewId: String, reasonKey: String) {
        viewModelScope.launch {
            val status =
                when (val result = reviewReportRepository.reviewsRemoteDataSource.reportReview(reviewId, reasonKey)) {
                    is FetchSuccess -> ReportRequestState.Success
                    is FetchFailure ->
                        if (result.throwable is IOException) ReportRequestState.FailedNetwork else ReportRequestState.FailedGeneral
                }
            _reportStatus.emit(status)
        }
    }
}
