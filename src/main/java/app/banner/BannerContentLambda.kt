/*
 * Holds every argument of one DynamicBannerItem call so Compose can run that call again when the
 * banner item's restart scope recomposes. Each invoke passes the stored values unchanged, together
 * with the composer Compose supplies.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.analytics.BookListCallbacks
import app.navigation.BookStateHolder
import app.ui.common3.DynamicBannerItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner

// Re-invokes DynamicBannerItem when its scope recomposes.
class BannerContentLambda(
    private val clickHelper: BookStateHolder,
    private val tracker: BookListCallbacks,
    private val autoScrollDurationInMillis: Long,
    private val autoScrollDelayInMills: Long,
    private val dynamicBanner: DynamicBanner,
    private val hasPrevious: Boolean,
    private val hasNext: Boolean,
    private val autoScroll: Boolean,
    private val onClickScrollToNextItem: () -> Unit,
    private val onClickScrollToLastItem: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. The captured changedFlags are reused with bit 1
        // set, which Compose reads as forcing the call instead of skipping it, and they pass
        // through updateChangedFlags first.
        DynamicBannerItem(
            clickHelper, tracker, autoScrollDurationInMillis, autoScrollDelayInMills, dynamicBanner,
            hasPrevious, hasNext, autoScroll, onClickScrollToNextItem, onClickScrollToLastItem,
            composer, updateChangedFlags(changedFlags or 1),
        )
    }
}
