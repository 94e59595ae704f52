/*
 * Drives a Compose produceState value from the view model's position flow, mapped to the state of
 * one chapter.
 */
package app.chapterlist

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.jalvolin.domainmodels.Chapter
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ChapterStateCollector(
    private val viewModel: ChaptersViewModel,
    private val chapter: Chapter,
    private val owner: LifecycleOwner
) {

    suspend fun collect(scope: ProduceStateScope<ChapterState>) {
        // Repeated equal states are dropped. Collection stops below STARTED and restarts when the
        // owner reaches STARTED again.
        val chapterStateFlow = viewModel.positionFlow
            .chapterState(chapter)
            .distinctUntilChanged()
            .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)

        chapterStateFlow.collect {
            scope.value = it
        }
    }
}
