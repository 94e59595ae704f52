/*
 * Runs one upvote work request. It reads the action code and review id from the worker's input
 * data, calls runAction with them and turns the outcome into a WorkManager Result. A missing
 * review id fails at once without retry. A FetchFailure or a thrown Exception is retried while
 * runAttemptCount is below 3 and fails after that.
 */
package app.reviews

import androidx.work.ListenableWorker.Result
import com.jalvolin.android.rating.UpvoteWorker
import com.jalvolin.android.rating.`UpvoteAction$EnumUnboxingLocalUtility`
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

class UpvoteWorkerAction(private val worker: UpvoteWorker) {

    suspend operator fun invoke(): Result {

        val action =
            worker.inputData.getInt("upvote_action", -1)
        val reviewId =
            worker.inputData.getString("review_id") ?: run {
                Timber.e(
                    Exception("Invalid review id"),
                    "Failed to ${actionName(action)} with no review Id"
                )
                return Result.failure()
            }

        return try {
            when (val result = worker.runAction(action, reviewId)) {
                is FetchSuccess -> {
                    Result.success()
                }

                is FetchFailure -> {
                    Timber.e(result.throwable, "Failed to ${actionName(action)} upvote review.")
                    // runAttemptCount starts at 0, so attempts 0, 1 and 2 retry and attempt 3
                    // fails, which allows at most four runs.
                    if (worker.runAttemptCount < 3) {
                        Result.retry()
                    } else {
                        Result.failure()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from runAction is handled the same way as a FetchFailure.
            Timber.e(e, "Failed to ${actionName(action)} upvote review.")
            if (worker.runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

    // The input holds the action's ordinal (0 add, 1 delete); the unboxed enum value is one more.
    private fun actionName(action: Int): String =
        `UpvoteAction$EnumUnboxingLocalUtility`.stringValueOf(action + 1)
}
