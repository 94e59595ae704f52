/*
 * Decodes the worker's JSON input with braleVelAdapter, passes the result to the remote data
 * source and turns its FetchSuccess or FetchFailure into a WorkManager Result.
 */
package app.lambdas

import androidx.work.ListenableWorker.Result
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.android.bralevel.worker.BraleVelWorker
import timber.log.Timber

/**
 * Reads the report book from the worker input and sends it.
 * Failures are retried while fewer than three attempts have run.
 */
internal suspend fun BraleVelWorker.fetchBraleVel(): Result {
  return try {
    val json = inputData.getString("report-book-key")
    val reportedBook = if (json != null) {
      try {
        braleVelAdapter.fromJson(json)
      } catch (e: Exception) {
        Timber.e(e, "Failed extracting report book")
        null
      }
    } else {
      null
    }
    // A missing key or undecodable JSON fails at once, without any retry.
    if (reportedBook == null) {
      Result.failure()
    } else {
      when (braleVelRemoteDataSource.braleVel(reportedBook)) {
        is FetchSuccess<*> -> Result.success()
        is FetchFailure<*> -> {
          // runAttemptCount starts at 0, so runs counted 0, 1 and 2 retry and the fourth run
          // fails.
          if (runAttemptCount < 3) {
            Result.retry()
          } else {
            Result.failure()
          }
        }
      }
    }
  } catch (e: Exception) {
    if (runAttemptCount < 3) { Result.retry() } else { Result.failure() }
  }
}
