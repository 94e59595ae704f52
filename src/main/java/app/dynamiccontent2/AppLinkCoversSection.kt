/*
 * Renders one app-link covers section. The item's position picks a gradient pair, the covers are
 * fetched through the item's self link, and the result is drawn inside a themed surface with the
 * item and the view model's content source.
 */
package app.dynamiccontent2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import app.dynamiccontent.DynamicContentViewModel
import app.theme.ColorPalette
import com.jalvolin.domainmodels.dynamiccontent.AppLinkCovers
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.getSelfLinkUrl
import com.jalvolin.domainmodels.state.LoadState
import kotlin.math.max

object AppLinkCoversSection {

    /**
     * Gradient pairs cycled by position. The index is taken modulo this list's size, so adding a
     * pair changes the cycle length.
     */
    val gradientColors = listOf(
        ColorPalette.paleTeal to ColorPalette.paleIndigo,
        ColorPalette.paleLime to ColorPalette.paleRed
    )

    @Composable
    fun renderAppLinkCovers(
        item: DynamicContentItem,
        index: Int,
        dynamicContentViewModel: DynamicContentViewModel,
    ) {
        // Position 3 gives 3 % 2 = 1, the lime/red pair. A negative index such as -1 gives -1 % 2
        // = -1 in Kotlin, and max clamps that to 0 so the lookup stays in range.
        val colorIndex = max(index % gradientColors.size, 0)
        val (startColor, endColor) = gradientColors[colorIndex]
        val appLinkCoverLoadState =
            rememberLoadState {
                val link = item.getSelfLinkUrl()
                dynamicContentViewModel.repository.appLinkService.getAppLinkCovers(link)
            }.value
        // Loading and error both fall back to EMPTY, so the section is drawn without waiting for a
        // successful fetch.
        val appLinkCovers: AppLinkCovers = when (appLinkCoverLoadState) {
            is LoadState.Success -> appLinkCoverLoadState.item
            else -> AppLinkCovers.EMPTY
        }

        val activity = LocalContext.current.requireActivity()
        ThemedSurface {
            AppLinkContent(
                appLinkCovers,
                startColor,
                endColor,
                item,
                dynamicContentViewModel.dynamicContentSource,
                activity
            ).invoke(currentComposer, 0)
        }
    }
}
