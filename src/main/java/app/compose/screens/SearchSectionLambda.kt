/*
 * A composable function object that calls SearchResultTabsKt.SearchResultPlaceholder with its
 * stored arguments. These are the view models, the selected index, the height, a LazyListState
 * each for books, authors and narrators, the listener, the retry callback and the enabled flag.
 */
package app.compose.screens

import V.Q0_2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import app.contextmenu.ContextMenuViewModel
import app.error.ErrorScreenViewModel
import app.paging.AuthorsViewModel
import kotlin.jvm.functions.Function2

public class SearchSectionLambda(
    private val viewModel: AuthorsViewModel,
    private val bookDecorationViewModel: ContextMenuViewModel,
    private val errorScreenViewModel: ErrorScreenViewModel,
    private val selectedIndex: Q0_2,
    private val maxHeight: Float,
    private val booksListState: LazyListState,
    private val authorsListState: LazyListState,
    private val narratorsListState: LazyListState,
    private val searchResultClickListener: SearchBadgeListener,
    private val onRetryClicked: (Any?) -> Unit,
    private val enabled: Boolean,
    private val changedBits: Int,
    private val changedBits1: Int,
    private val defaultBits: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * p1 is ignored and all flags come from stored values, so every call passes the same three
     * flag values.
     */
    public override fun invoke(p0: Composer, p1: Int) {
        // Only the first flag word gets its lowest bit set before V.p_2.Z; the second goes through
        // V.p_2.Z as stored, and defaultBits is passed untransformed.
        val changed = V.p_2.Z(this.changedBits or 1)
        val changed1 = V.p_2.Z(this.changedBits1)
        SearchResultTabsKt.SearchResultPlaceholder(
            this.viewModel,
            this.bookDecorationViewModel,
            this.errorScreenViewModel,
            this.selectedIndex,
            this.maxHeight,
            this.booksListState,
            this.authorsListState,
            this.narratorsListState,
            this.searchResultClickListener,
            this.onRetryClicked,
            this.enabled,
            p0,
            changed,
            changed1,
            this.defaultBits,
        )
    }
}
