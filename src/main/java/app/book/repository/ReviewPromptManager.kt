/*
 * Keeps a live Boolean for whether the review prompt may show, and offers suspend calls that edit
 * the prompt's stored counter and flags. On construction it launches a collector on the main
 * dispatcher. The collector combines the finished-books preference flow with two values mapped
 * from the same data store and runs ReviewPromptEvaluator on each combination. It passes each
 * result to preferences, whose delegate is exposed as settingsFlow. The SupervisorJob keeps one
 * failing child from cancelling the whole scope.
 */
package app.book.repository

import androidx.datastore.preferences.core.edit
import app.featureflags.FeatureFlags
import app.preferences.IncrementCounterSuspend
import app.preferences.PreferencesDataSource
import app.preferences.RemoveFlagSuspend
import app.preferences.RemoveValueSuspend
import app.preferences.ResetCounterSuspend
import app.preferences.dataStore
import app.webview.resource.ResourceRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mapping.MappedFlow
import kotlin.coroutines.CoroutineContext

class ReviewPromptManager(
    private val googlePlayReviewPromptLocalDataSource: PreferencesDataSource,
    val remoteConfig: FeatureFlags,
) : CoroutineScope {

    private val preferences = ResourceRequestHandler(2)
    val settingsFlow = preferences.createDelegate()

    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main

    init {
        launch {
            val dataSource = googlePlayReviewPromptLocalDataSource
            // collectLatest cancels a launchCollect still running when a newer result arrives, so
            // only the latest evaluation is handed on.
            combine(
                dataSource.getPreferencesFlow().distinctUntilChanged(),
                MappedFlow(dataSource.context.dataStore.data, 20),
                MappedFlow(dataSource.context.dataStore.data, 22),
            ) { finishedBooks, firstState, secondState ->
                ReviewPromptEvaluator(
                    0,
                    finishedBooks,
                    firstState,
                    secondState,
                    this@ReviewPromptManager,
                ).evaluate()
            }.collectLatest { value ->
                preferences.launchCollect(value)
            }
        }
    }

    /**
     * Clears the same value and flag as runReviewPrompt, but resets the counter where
     * runReviewPrompt increments it.
     */
    suspend fun syncReviewState() {
        resetCounter()
        googlePlayReviewPromptLocalDataSource.context.dataStore.edit(RemoveValueSuspend)
        googlePlayReviewPromptLocalDataSource.context.dataStore.edit(RemoveFlagSuspend)
    }

    suspend fun runReviewPrompt() {
        googlePlayReviewPromptLocalDataSource.context.dataStore.edit(IncrementCounterSuspend)
        googlePlayReviewPromptLocalDataSource.context.dataStore.edit(RemoveValueSuspend)
        googlePlayReviewPromptLocalDataSource.context.dataStore.edit(RemoveFlagSuspend)
    }

    suspend fun resetCounter() {
        googlePlayReviewPromptLocalDataSource.context.dataStore.edit(ResetCounterSuspend)
    }
}
