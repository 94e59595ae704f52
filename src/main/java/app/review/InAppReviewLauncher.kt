/*
 * Requests review info from the Play Store review service, then launches the review flow for an
 * activity, bridging Play Tasks into coroutines. requestInAppReview must run first, because it
 * creates the review manager that launchReviewFlow2 uses. It builds a Task that either fails at
 * once or completes through the service connection, and hands it to ReviewFlowCompletionListener.
 * launchReviewFlow2 suspends until a listener on the launch Task resumes it, and turns any thrown
 * exception into a logged false.
 */
package app.review

import android.app.Activity
import android.content.Context
import android.util.Log
import app.builder.DataBuilder
import app.consumption.NetworkSyncer
import app.dispatch3.CompletionCallback
import app.dispatch3.InAppReviewSectionClickListener
import app.host.HostActivity
import app.logging.Level
import app.logs.Logger2
import app.playcorelog.PlayCoreLogger
import app.playreview.AudioBookPreparer
import app.playreview.ReviewConnectionTask
import app.playservices.PlayServicesChecker
import app.reviewerrors.ReviewErrorCodes
import app.reviewflow.ReviewFlowCompletionListener
import app.settings.DebugSettingsStorage
import app.ui.compose2.ComposeUiHelpers
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class InAppReviewLauncher(val dependencies: PlayServicesChecker, private val tracker: DebugSettingsStorage) : CoroutineScope {
    /**
     * Coroutines started in this scope run on the Android main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Assigned in requestInAppReview; calling launchReviewFlow2 before that throws inside the try,
     * so it returns false.
     */
    private lateinit var reviewManager: InAppReviewSectionClickListener

    internal suspend fun launchReviewFlow2(activity: Activity, reviewInfo: ReviewInfo): Boolean {
        return try {
            suspendCoroutine { continuation ->
                val task = reviewManager.launchReviewFlow(activity, reviewInfo)

                task.addOnSuccessListener(NetworkSyncer(AudiobookSynchBookmarkFailureClickListener(continuation, 0), 5))
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, DataBuilder(continuation))
            }
        } catch (ex: Exception) {
            ComposeUiHelpers.logFailure(Logger2.instance, Level.Info, "Start in app rating flow failure", ex, null, 8)
            return false
        }
    }

    fun requestInAppReview(activity: HostActivity) {
        // The application context is preferred, with the activity as the fallback when it is null.
        val context: Context = activity.applicationContext ?: activity
        reviewManager = InAppReviewSectionClickListener(AudioBookPreparer(context))

        // Request the review flow from the Play Store service; fails right away when the store is missing
        val service = reviewManager.client
        val logger = AudioBookPreparer.logger
        logger.info("requestInAppReview (%s)", service.packageName)
        val connection = service.connection
        // With no service connection the Play Store is treated as missing, and the returned Task
        // has already failed with status code -1.
        val task: Task<ReviewInfo> = if (connection == null) {
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e(
                    "PlayCore",
                    PlayCoreLogger.format(logger.prefix, "Play Store app is either not installed or not the official version")
                )
            }
            val errorMessages = ReviewErrorCodes.messages
            // When the messages map has key -1, the text uses its stored message plus a reference
            // to its name; otherwise it ends empty, e.g. "Review Error(-1): ".
            val message = String.format(
                Locale.getDefault(),
                "Review Error(%d): %s",
                -1,
                if (!errorMessages.containsKey(-1)) ""
                else errorMessages[-1] +
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                    ReviewErrorCodes.names[-1] + ")"
            )
            Tasks.forException(ReviewException(Status(-1, message, null, null)))
        } else {
            val completionSource = TaskCompletionSource<ReviewInfo>()
            val request = ReviewConnectionTask(service, completionSource, completionSource, 0)
            // The pending task is registered and given its completion callback under the
            // connection lock, before the request is posted to the connection's handler.
            synchronized(connection.lock) {
                connection.pendingTasks.add(completionSource)
                completionSource.task.addOnCompleteListener(CompletionCallback(25, connection, completionSource, false))
            }
            synchronized(connection.lock) {
                // getAndIncrement returns the count before incrementing, so the debug line appears
                // from the second request on: a count of 1 logs and becomes 2.
                if (connection.connectionCount.getAndIncrement() > 0) {
                    val connectionLogger = connection.logger
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d("PlayCore", PlayCoreLogger.format(connectionLogger.prefix, "Already connected to the service."))
                    }
                }
            }
            // The request runs on the connection's handler, and the returned Task completes when
            // the completion source is set.
            connection.handler().post(ReviewConnectionTask(connection, completionSource, request, 1))
            completionSource.task
        }
        // Both the already-failed Task and the pending one end in ReviewFlowCompletionListener,
        // which also receives this launcher and the activity.
        task.addOnCompleteListener(ReviewFlowCompletionListener(task, this, activity))
    }
}
