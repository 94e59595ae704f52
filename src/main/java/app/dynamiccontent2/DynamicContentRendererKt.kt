/*
 * Chooses the composable that draws a dynamic content item from its dynamicContentType, and for
 * BookList also from its renderType. The main view models default to Hilt-provided ones. The
 * optional follow, promo and search-sample view models fall back to hiltViewModel() only inside
 * the branch that needs them. Any type not listed is logged at Critical level with the type name
 * and draws nothing.
 */
package app.dynamiccontent2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.book.PromoViewModel
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import app.contextmenu.ContextMenuViewModel
import app.dynamiccontent.DynamicContentConfiguration
import app.dynamiccontent.DynamicContentViewModel
import app.follow.FollowViewModel
import newrelic.log.AttributeValue
import app.logattributes.Attributes
import app.logattributes.Level
import app.logger.Logger2
import app.logging.log
import app.player.PlayerComposables
import app.dynamiccontent2.SearchSamplesLoader
import app.promo.ZalvaRaPanel
import app.dynamiccontent2.DynamicContentLinkLoader
import app.dynamiccontent2.DynamicContentSection
import app.theme.ThemedSurface
import app.util.PlayerUiHelpers
import app.util.ViewUtils
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

@Composable
fun renderDynamicContent(
    item: DynamicContentItem,
    index: Int,
    configuration: DynamicContentConfiguration = DynamicContentConfiguration.DEFAULT,
    dynamicContentViewModel: DynamicContentViewModel = hiltViewModel(),
    contextMenuViewModel: ContextMenuViewModel = hiltViewModel(),
    followViewModel: FollowViewModel? = null,
    promoViewModel: PromoViewModel? = null,
    searchSampleViewModel: SearchSampleViewModel? = null
) {
    when (item.dynamicContentType) {
            DynamicContentItem.DynamicContentType.BookList -> {
                // A BookList with TopList render type goes to the same view as BookTopList; any
                // other render type gets a cover list.
                when (item.renderType) {
                    DynamicContentItem.RenderType.TopList -> PlayerComposables.DynamicContentItemView(item, index, dynamicContentViewModel, contextMenuViewModel)
                    else -> CoverList(item, dynamicContentViewModel, contextMenuViewModel)
                }
            }
            DynamicContentItem.DynamicContentType.BookTopList -> PlayerComposables.DynamicContentItemView(item, index, dynamicContentViewModel, contextMenuViewModel)
            DynamicContentItem.DynamicContentType.BookPromo -> PlayerUiHelpers.DynamicContentItemView(item, index, dynamicContentViewModel, contextMenuViewModel)
            // The elvis fallback is evaluated only in this branch, so the Hilt lookup for a follow
            // view model happens only for series promos.
            DynamicContentItem.DynamicContentType.SeriesPromo -> renderSeriesPromo(item, dynamicContentViewModel, followViewModel ?: hiltViewModel())
            // BrowseButton items show only a loading placeholder driven by the view model's banner
            // state.
            DynamicContentItem.DynamicContentType.BrowseButton -> ViewUtils.LoadingPlaceholder(dynamicContentViewModel.bannerState)
            DynamicContentItem.DynamicContentType.DynamicBanner -> DynamicContentItemView(item, dynamicContentViewModel)
            DynamicContentItem.DynamicContentType.CategoryList -> DynamicContentLinkLoader(item, dynamicContentViewModel)
            DynamicContentItem.DynamicContentType.SeededRecommendation -> DynamicContentSection(item, dynamicContentViewModel, promoViewModel ?: hiltViewModel())
            DynamicContentItem.DynamicContentType.SearchSampleList -> SearchSamplesLoader(item, dynamicContentViewModel, searchSampleViewModel ?: hiltViewModel())
            // Both app link types share one covers section and receive the list index.
            DynamicContentItem.DynamicContentType.InspirationAppLink, DynamicContentItem.DynamicContentType.SearchAppLink -> AppLinkCoversSection(item, index, dynamicContentViewModel)
            DynamicContentItem.DynamicContentType.TitleItem -> ThemedSurface { DynamicContentTitle(item) }
            // Only the bookPromoConfiguration part of the configuration is used, and it is used
            // only here.
            DynamicContentItem.DynamicContentType.ConsumableBookPromo -> ZalvaRaPanel(item, dynamicContentViewModel, contextMenuViewModel, configuration.bookPromoConfiguration)
            else -> Logger2.instance.log(
                Level.Critical,
                "Unsupported DynamicSection",
                attributes = Attributes(mapOf("type" to AttributeValue(item.dynamicContentType.toString())))
            )
        }
}
