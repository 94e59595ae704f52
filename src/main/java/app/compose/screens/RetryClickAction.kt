/*
 * Passes the captured paging items to onRetryClicked when invoked; the call is the same whatever
 * kind holds.
 */
package app.compose.screens

import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.functions.Function0

internal class RetryClickAction(
    private val kind: Int,
    private val onRetryClicked: (Any?) -> Unit,
    private val items: LazyPagingItems<*>,
) : Function0<Unit> {

    override fun invoke() {
        this.onRetryClicked(this.items)
    }
}
