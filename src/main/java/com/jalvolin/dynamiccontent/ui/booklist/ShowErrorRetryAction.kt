/*
 * Retry callback that reloads the series from its stored URL when invoked.
 */
package com.jalvolin.dynamiccontent.ui.booklist

class ShowErrorRetryAction(
    private val fragment: SeriesBookListFragment,
    private val url: String,
) : () -> Unit {
    override fun invoke() {
        fragment.loadSeries(url)
    }
}
