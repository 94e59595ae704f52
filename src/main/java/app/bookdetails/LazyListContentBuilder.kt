/*
 * Adds one lazy list item per LazyItemContentSection entry, each keyed by the entry's name. It
 * then passes the scope to populateLoadState for the dynamic content, which places all sections
 * ahead of that content.
 */
package app.bookdetails

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.analytics.BookListCallbacks
import app.bookdetail.BookDetailsViewModel
import app.bookheader.Callbacks
import app.dynamiccontent2.populateLoadState
import com.jalvolin.domainmodels.state.LoadState

/** Fills the book details list: one item per section, followed by the dynamic content. */
class LazyListContentBuilder(
    val dynamicContentItem: LoadState,
    val headerHeight: MutableState<*>,
    val viewModel: BookDetailsViewModel,
    val headerClickCallbacks: Callbacks,
    val tracker: BookListCallbacks,
    val onContributorsClicked: Function2<*, *, *>,
    val onListenToSampleClicked: Function1<*, *>,
    val onClickBadge: Function1<*, *>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val sections = LazyItemContentSection.entries.toTypedArray()
        val sectionKey: (LazyItemContentSection) -> Any = { it.name }
        val count = sections.size
        // Item keys are the section names, which are unique within the enum, so each row keeps its
        // identity across recompositions.
        val key: (Int) -> Any = { index -> sectionKey(sections[index]) }
        // Returns null for every index, so all rows share the same content type.
        val contentType = ItemKeyLambda(sections, 0)
        val itemContent = LazyItemContent(
            sections,
            headerHeight,
            viewModel,
            headerClickCallbacks,
            tracker,
            onContributorsClicked,
            onListenToSampleClicked,
            onClickBadge,
        )
        // A single LazyItemContent draws every row. Because items is called before
        // populateLoadState, the sections precede the dynamic content.
        scope.items(count, key, contentType, composableLambdaInstance(-1043393750, true, itemContent))
        populateLoadState(scope, dynamicContentItem)
    }
}
