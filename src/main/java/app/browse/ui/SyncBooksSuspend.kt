package app.browse.ui

import app.dalrorel.SubmitRecommendationsLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Submits the current book interactions.
 */
internal fun syncBooks(viewModel: DalroRelViewModel): suspend CoroutineScope.() -> Unit = {
    val source = viewModel.source
    val items = viewModel.bookItems.value
    coroutineScope(SubmitRecommendationsLauncher(null, source, items))
}
