/*
 * Queues a recommendation dislike as JSON in a one-time WorkManager job that needs a connected
 * network, then dismisses the menu and emits a message.
 */
package app.ixdarix

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker
import com.jalvolin.domainmodels.RecommendationDislike

internal suspend fun submitDislike(viewModel: ContextMenuViewModel, dislike: RecommendationDislike) {
    val libraryService = viewModel.libraryService
    val input = androidx.work.Data.Builder()
        .putString("recommendation-dislike-key",
            libraryService.target.dislikeAdapter.toJson(dislike))
        .build()
    val compile = OneTimeWorkRequest.Builder(RecommendationsDislikeWorker::class.java)
        .addTag("recommendationDislikeWorker")
        .setConstraints(androidx.work.Constraints(NetworkType.CONNECTED))
        .setInputData(input)
        .build()
    // APPEND_OR_REPLACE under one unique name chains each dislike after any pending ones, or
    // starts a new chain if earlier work failed or was cancelled.
    libraryService.target.workManager.enqueueUniqueWork("recommendation-dislike-worker", ExistingWorkPolicy.APPEND_OR_REPLACE,
        compile)
    viewModel.dismissEvents.emit(DismissEvent())
    viewModel.messageEvents.emit(2131952819)
}
