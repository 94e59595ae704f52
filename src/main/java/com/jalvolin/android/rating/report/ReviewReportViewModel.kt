package com.jalvolin.android.rating.report

import androidx.lifecycle.ViewModel
import repository.ReviewReportRepository
import storage.MarketStorage

/**
 * Holds the report repository and market storage only; declares no state of its own.
 */
class ReviewReportViewModel(
    private val reviewReportRepository: ReviewReportRepository,
    private val marketStorage: MarketStorage,
) : ViewModel()
