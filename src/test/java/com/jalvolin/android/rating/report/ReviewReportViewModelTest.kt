/*
 * Tests the statuses ReviewReportViewModel emits for one report, over a real ReviewsRepository on
 * the recording fake remote source. `statusesFor` collects every `reportStatus` value while "r1"
 * is reported with "spoilers", and then returns the full list.
 */
package com.jalvolin.android.rating.report

import com.jalvolin.android.rating.FakeReviewsRemoteDataSource
import com.jalvolin.android.rating.unused
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ReviewsRepository
import java.io.IOException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ReviewReportViewModelTest {

    /**
     * The remote source defaults to one built from the result; a test passes its own when it needs
     * to read the recorded calls afterwards.
     */
    private fun statusesFor(result: FetchResult<Unit>, remote: FakeReviewsRemoteDataSource = FakeReviewsRemoteDataSource(result)) =
        mutableListOf<ReportRequestState>().also { seen ->
            runTest(UnconfinedTestDispatcher()) {
                val repository = ReviewsRepository(remote, unused(), unused(), AuthRepository(unused(), unused()))
                val viewModel = ReviewReportViewModel(repository, unused())
                backgroundScope.launch { viewModel.reportStatus.collect { seen += it } }
                viewModel.reportReview("r1", "spoilers")
            }
        }

    @Test
    fun aReportSendsTheReasonKeyAndEndsInOneStatus() {
        val remote = FakeReviewsRemoteDataSource(FetchSuccess(Unit))
        // The list holds only Success, with no earlier status.
        assertEquals(listOf(ReportRequestState.Success), statusesFor(FetchSuccess(Unit), remote))
        assertEquals(listOf("report r1 spoilers"), remote.calls)
    }

    @Test
    fun failuresTellNetworkErrorsFromOthers() {
        // An IOException maps to the network failure, and any other exception maps to the general
        // one.
        assertEquals(listOf(ReportRequestState.FailedNetwork), statusesFor(FetchFailure(IOException("offline"))))
        assertEquals(listOf(ReportRequestState.FailedGeneral), statusesFor(FetchFailure(IllegalStateException("500"))))
    }
}
