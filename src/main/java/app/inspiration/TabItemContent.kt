/*
 * Draws one tab of the Inspiration tab row: a TabItem whose title also serves as its content
 * description, shown as selected when selectedIndex equals activeIndex. The tab whose key is
 * exactly "my recommendations view" also gets a LoadingOverlay placed above it, visible while
 * badgeVisibleState is true.
 */
package app.inspiration

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.booklist.compose.ClickDelegateLambda
import app.browse.ui.DalroRelActionHandler
import app.compose.lambdas.TooltipPositionProvider
import app.ui.support2.UiHelpers

class TabItemContent(
    private val tab: InspirationView,
    private val selectedIndex: Int,
    private val activeIndex: Int,
    private val selectedState: MutableState<*>,
    private val content: Function2<Composer, Int, Unit>,
    private val badgeVisibleState: State<Boolean>,
    private val onRecommendationsClick: Function0<Unit>
) : Function3<E.z_2, Composer?, Int, Unit> {

    override fun invoke(scope: E.z_2, composer: Composer?, changed: Int) {
        val title = tab.title
        val selected = selectedIndex == activeIndex
        val itemWidth = InspirationComposables.itemWidth

        Box {
            UiHelpers.TabItem(
                title = title,
                contentDescription = title,
                selected = selected,
                itemWidth = itemWidth,
                onClick = remember(selectedState, selectedIndex, content, tab) {
                    DalroRelActionHandler(selectedIndex, 2, selectedState, content, tab)
                }
            )
            // This is an exact string comparison, so any other key gets no overlay, including one
            // that differs only in letter case.
            if (tab.key == "my recommendations view") {
                InspirationComposables.LoadingOverlay(
                    show = badgeVisibleState.value,
                    position = TooltipPositionProvider.ABOVE,
                    onClick = remember(onRecommendationsClick) { ClickDelegateLambda(onRecommendationsClick, 20) }
                )
            }
        }
    }
}
