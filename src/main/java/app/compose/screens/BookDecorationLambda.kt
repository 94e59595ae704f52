/*
 * Calls SearchResultTabsKt.BookDecoration with the stored view models, list state, height,
 * listener, retry callback and enabled flag, so the call can be passed around as a composable
 * function object. The change flags come from changedBits with its lowest bit set, passed through
 * V.p_2.Z, while defaultBits goes through as stored.
 */
package app.compose.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import app.contextmenu.ContextMenuViewModel
import app.error.ErrorScreenViewModel
import app.paging.AuthorsViewModel
import kotlin.jvm.functions.Function2

public class BookDecorationLambda(
    private val bookDecorationViewModel: ContextMenuViewModel,
    private val errorScreenViewModel: ErrorScreenViewModel,
    private val viewModel: AuthorsViewModel,
    private val scrollState: LazyListState,
    private val maxHeight: Float,
    private val searchResultClickListener: SearchBadgeListener,
    private val onRetryClicked: (Any?) -> Unit,
    private val enabled: Boolean,
    private val changedBits: Int,
    private val defaultBits: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming p1 is not used; the flags are rebuilt from stored values, so every invocation
     * passes the same flags.
     */
    public override fun invoke(p0: Composer, p1: Int) {
        val changed = V.p_2.Z(this.changedBits or 1)
        SearchResultTabsKt.BookDecoration(
            this.bookDecorationViewModel,
            this.errorScreenViewModel,
            this.viewModel,
            this.scrollState,
            this.maxHeight,
            this.searchResultClickListener,
            this.onRetryClicked,
            this.enabled,
            p0,
            changed,
            this.defaultBits,
        )
    }
}
