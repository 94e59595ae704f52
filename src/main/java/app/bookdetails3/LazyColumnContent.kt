/*
 * Fills the book-details lazy list in a fixed order: a header row, then an optional series
 * description row, then either placeholders or the paged books. The header and description rows
 * are each wrapped by d0.c with a fixed integer. The listState, headerHeight and callbacks
 * received from the screen flow into these rows unchanged.
 */
package app.bookdetails3

import app.contextmenu.ContextMenuViewModel
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.sections.SectionContentLambda
import app.util.isLoadingAtStart
import com.jalvolin.domainmodels.Series

class LazyColumnContent(
    val seriesMetaData: SeriesMetaData,
    val items: v3.c,
    val dynamicContentNavigation: DynamicContentNavigation,
    val listState: F.F_2,
    val headerHeight: V.X_2,
    val onContributorClick: Function1<String?, Unit?>,
    val isExpandedState: V.Q0_2,
    val onSeriesDescriptionToggle: Function0<Unit?>,
    val bookDecorationViewModel: ContextMenuViewModel,
    val onBookClicked: Function3<String?, String?, Boolean?, Unit?>,
    val onBookLongClicked: Function3<String?, String?, Boolean?, Unit?>
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val lazyColumnScope = p1 as F.h_2
        val header = LazyItemContent2(dynamicContentNavigation, listState, headerHeight, seriesMetaData, onContributorClick)
        F.h_2.T(lazyColumnScope, null, d0.c(903228964, true, header), 3)
        val series: Series? = seriesMetaData.series
        val description = series?.description
        // The description row is added only when the series exists and its description is neither
        // null nor blank, so whitespace-only text adds no row.
        if (description != null && !description.isBlank()) {
            val descriptionItem = SectionContentLambda(isExpandedState, description, onSeriesDescriptionToggle, 4)
            F.h_2.T(lazyColumnScope, null, d0.c(805423593, true, descriptionItem), 3)
        }
        // While isLoadingAtStart(items) is true, exactly 10 PlaceholderItems.placeholder rows
        // stand in for books. Otherwise one BookItemContent row per paged item is added from
        // items.
        if (isLoadingAtStart(items)) {
            F.h_2.V(lazyColumnScope, 10, PlaceholderItems.placeholder)
        } else {
            val bookItem = BookItemContent(bookDecorationViewModel, seriesMetaData, onBookClicked, onBookLongClicked)
            v3.f_2.b(lazyColumnScope, items, null, d0.c(-317484889, true, bookItem))
        }
        return Unit
    }
}
