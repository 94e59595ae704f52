package app.reviews

import androidx.work.ListenableWorker.Result
import com.jalvolin.android.rating.UpvoteWorker
import com.jalvolin.domain.FetchResult

class UpvoteWorkerAction(private val worker: UpvoteWorker) {

    suspend operator fun invoke(): Result {

        // The action is -1 when absent, and it is used only for logging and runAction.
        val action =
            worker.inputData.getInt("upvote_action", -1)
        val reviewId =
            worker.inputData.getString("review_id") ?: run {
                Logger.e(
                    Exception("Invalid review id"),
                    "Failed to ${UpvoteAction.nameOf(action)} with no review Id"
                )
                // A missing review id fails without retry, because retrying cannot supply it.
                return Result.failure()
            }

        return try {
            when (val result = worker.runAction(action, reviewId)) {
                is FetchResult.FetchSuccess -> {
                    Result.success()
                }

                is FetchResult.FetchFailure -> {
                    Logger.e(result.error, "Failed to ${UpvoteAction.nameOf(action)} upvote review.")
                    // runAttemptCount starts at 0, so a failure is retried after runs 0, 1 and 2,
                    // giving at most four runs.
                    if (worker.runAttemptCount < 3) {
                        Result.retry()
                    } else {
                        Result.failure()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e, "Failed to ${UpvoteAction.nameOf(action)} upvote review.")
            if (worker.runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

}
