/*
 * A composable function object that shows one of two search screen parts from the same stored
 * arguments. Kind 0 calls SearchResultTabsKt.ObserveStateEffect and any other kind calls
 * SearchResultTabs. Both receive the view models, list state, height, listener and retry callback.
 */
package app.compose.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import app.error.ErrorScreenViewModel
import app.paging.AuthorsViewModel
import kotlin.jvm.functions.Function2

public class SearchScreenLambda(
    private val viewModel: AuthorsViewModel,
    private val errorScreenViewModel: ErrorScreenViewModel,
    private val scrollState: LazyListState,
    private val maxHeight: Float,
    private val searchResultClickListener: SearchBadgeListener,
    private val onRetryClicked: (Any?) -> Unit,
    private val changedBits: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * p2 is ignored. Both calls get flags made from changedBits with its lowest bit set, passed
     * through V.p_2.Z, so every invocation passes the same flags.
     */
    public override fun invoke(p1: Composer, p2: Int) {
        if (this.kind == 0) {
            SearchResultTabsKt.ObserveStateEffect(
                this.viewModel,
                this.errorScreenViewModel,
                this.scrollState,
                this.maxHeight,
                this.searchResultClickListener,
                this.onRetryClicked,
                p1,
                V.p_2.Z(this.changedBits or 1),
            )
        } else {
            SearchResultTabsKt.SearchResultTabs(
                this.viewModel,
                this.errorScreenViewModel,
                this.scrollState,
                this.maxHeight,
                this.searchResultClickListener,
                this.onRetryClicked,
                p1,
                V.p_2.Z(this.changedBits or 1),
            )
        }
    }
}
