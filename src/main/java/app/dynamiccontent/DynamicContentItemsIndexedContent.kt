/*
 * Returns a lambda that a lazy list calls for each position, branching on the item's content type,
 * and every rendered item shares the captured config and view model.
 */
package app.dynamiccontent

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dynamiccontent2.renderDynamicContent
import app.reviewprompt.ReviewPromptScreen
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

/**
 * Content for each indexed dynamic content item: a review prompt, or the rendered item
 * inside a full-width box. Missing items show nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun dynamicContentItemsIndexedContent(
    config: DynamicContentConfiguration,
    viewModel: DynamicContentViewModel,
): @Composable LazyItemScope.(Int, DynamicContentItem?) -> Unit = { index, value ->
    value?.let { item ->
        when (item.dynamicContentType) {
            // Review prompts ignore the index, config and view model.
            DynamicContentItem.DynamicContentType.ReviewPrompt -> {
                ReviewPromptScreen()
            }
            else -> {
                // animateItemPlacement animates position changes when items move in the list, and
                // it needs the experimental foundation opt-in above.
                Box(
                    modifier = Modifier.fillMaxWidth().animateItemPlacement(),
                    contentAlignment = Alignment.Center
                ) {
                    // Receives the list position along with the shared config and view model.
                    renderDynamicContent(
                        dynamicContent = item,
                        index = index,
                        config = config,
                        viewModel = viewModel
                    )
                }
            }
        }
    }
}
