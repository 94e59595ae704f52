/*
 * Renders one page of the banner pager and, on every composition, reports the banner at the
 * pager's current page and its colours to the caller. The page being rendered and the current page
 * can differ, so styles are looked up for both. The rendered banner chooses the surface theme,
 * while the current banner drives the callbacks. It also sets the userScrolled flag, which
 * AutoScrollLoopCoroutine checks.
 */
package app.banner

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.analytics.BookListCallbacks
import app.banner.style.BannerStyles
import app.navigation.BookNavigator
import app.ui.common3.ComposeHelpers
import app.theme.ColorPalette
import app.theme.ThemedSurface
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class BannerPagerContent(
    private val pagerState: PagerState,
    private val banners: List<DynamicBanner>,
    private val onBannerSelected: (DynamicBanner) -> Unit,
    private val onBackgroundColorChanged: ((Color) -> Unit)?,
    private val onBannerColorChanged: (Color) -> Unit,
    private val userScrolled: MutableState<Boolean>,
    private val autoScrollJob: Ref.ObjectRef<Job?>,
    private val navigator: BookNavigator,
    private val tracker: BookListCallbacks,
    private val scope: CoroutineScope,
    private val targetOffset: Float
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        val currentPage = pagerState.currentPage
        val dynamicBanner = banners[page]
        // This runs for each page that is composed, so the same current banner can be reported
        // more than once per pass.
        onBannerSelected(banners[currentPage])
        val bookCalendarState = BannerStyles.of(dynamicBanner)
        val bookCalendarState2 = BannerStyles.of(banners[currentPage])
        val backgroundCallback = onBackgroundColorChanged
        if (backgroundCallback != null) {
            backgroundCallback(bookCalendarState2.backgroundColor)
        }
        val bannerColor = ComposeHelpers.getBannerColor(currentPage, banners)
        onBannerColorChanged(bannerColor)
        // indexOf returns the first equal banner, so when the list holds equal banners, a later
        // copy is never marked current.
        val isCurrentPage = currentPage == banners.indexOf(dynamicBanner)
        // Any movement away from the first page counts as user interaction and stops the auto-scroll.
        if (currentPage > 0 || pagerState.targetPage > 0) {
            // Because of the flag check, the write and the cancel happen only once. The job
            // cancelled here is the one AutoScrollLoopCoroutine stored in the shared holder.
            if (!userScrolled.value) {
                userScrolled.value = true
                val job = autoScrollJob.element
                if (job != null) {
                    job.cancel()
                }
            }
        }
        val isRed = bookCalendarState.containerBackgroundColor == ColorPalette.red
        ThemedSurface(isRed) {
            BannerListContent(
                page,
                banners,
                navigator,
                tracker,
                dynamicBanner,
                isCurrentPage,
                scope,
                pagerState,
                currentPage,
                targetOffset
            )()
        }
    }
}
