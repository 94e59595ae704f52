/*
 * Fetches text for a page index from the secondary source and hands it, even when null, to the
 * callback.
 */
package quanenex

suspend fun loadAndDeliver(viewModel: QuaneNexViewModel, pageIndex: Int, onLoaded: (String?) -> Unit) {
    val text = viewModel.secondaryTextSource.fetchText(pageIndex)
    onLoaded(text)
}
