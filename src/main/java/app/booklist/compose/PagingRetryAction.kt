package app.booklist.compose

/** Calls `e()` on the captured paging items. */
class PagingRetryAction(val pagingItems: v3.c, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Runs on every invocation; repeated calls are not merged here.
        pagingItems.e()
    }
}
