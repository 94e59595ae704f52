/*
 * Draws one row of the dynamic content list inside a lazy list. A review prompt row is hosted as a
 * classic Android view. Every other content type is centred in a full-width box and handed to
 * DynamicSection along with its list position and the shared view model.
 */
package com.jalvolin.dynamiccontent.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem.DynamicContentType
import com.jalvolin.dynamiccontent.ui.reviewprompt.DcReviewPrompt
import com.jalvolin.dynamiccontent.ui.vertical_sections.DynamicSection

@Composable
internal fun LazyItemScope.DynamicContentListItem(
    index: Int,
    item: DynamicContentItem?,
    model: DynamicContentViewModel,
) {
    // Nothing is drawn for a missing item
    if (item != null) {
        when (item.dynamicContentType) {
            DynamicContentType.ReviewPrompt -> {
                // The factory runs only when the view is first created. No update block is passed,
                // so the prompt view is not refreshed on recomposition.
                AndroidView(factory = { context ->
                    DcReviewPrompt(context)
                })
            }

            else -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    DynamicSection(item = item, positionInList = index, dynamicContentViewModel = model)
                }
            }
        }
    }
}
