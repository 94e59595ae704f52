/*
 * Renders a dynamic-content item as an app-link button whose background and ripple colours
 * alternate with its list position. Cover image URLs for the item's self link are fetched through
 * a load state, and up to three of them go to the button once loading succeeds. A click goes to
 * the click helper's search-link handler for SearchAppLink items and to its inspiration-link
 * handler for every other type.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.components.AppLinkButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.theme.Red
import com.jalvolin.compose_ui.theme.RedPastel
import com.jalvolin.compose_ui.theme.Yellow
import com.jalvolin.compose_ui.theme.YellowPastel
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem.DynamicContentType
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import kotlin.math.max

/**
 * Background and ripple pairs are picked by positionInList modulo the list size. With two pairs,
 * position 3 gives 3 % 2 = 1, the red pair. max turns a negative remainder such as -1 % 2 = -1
 * into 0, the first pair.
 */
val AppLinkColors: List<Pair<Color, Color>> = listOf(
    YellowPastel to Yellow,
    RedPastel to Red,
)

@Composable
internal fun AppLinkSection(
    item: DynamicContentItem,
    positionInList: Int,
    dynamicContentViewModel: DynamicContentViewModel
) {

    val clickHelper = dynamicContentViewModel.clickHelper
    // Cycle through the colour pairs based on the section's position
    val (backgroundColor, rippleColor) =
        AppLinkColors[max(positionInList % AppLinkColors.size, 0)]
    val loadCoversResult by produceLoadState {
        dynamicContentViewModel.dynamicContentRepository.dynamicContentRemoteDataSource
            .fetchMediaCoverImageUrls(item.selfLinkUrl)
    }
    // Only the first three URLs are shown, and while loading or after a failure the button gets no
    // images.
    val coverImages = loadCoversResult.let {
        if (it is LoadState.Success) it.item.take(3) else emptyList()
    }
    val activity = LocalContext.current.requireActivity()
    AndroidTheme {
        AppLinkButton(
            title = item.title.orEmpty(),
            subtitle = item.description.orEmpty(),
            backgroundColor = backgroundColor,
            rippleColor = rippleColor,
            imageUrls = coverImages,
            onClick = {
                if (item.dynamicContentType == DynamicContentType.SearchAppLink) {
                    clickHelper.appSearchLinkClicked(activity)
                } else {
                    clickHelper.appInspirationLinkClicked(activity)
                }
            }
        )
    }
}
