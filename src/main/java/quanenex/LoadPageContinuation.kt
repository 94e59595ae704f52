/*
 * Looks up page text in the secondary source and posts it to the view model only when found.
 */
package quanenex

suspend fun loadPage(viewModel: QuaneNexViewModel, i: Int) {
    val text = viewModel.secondaryTextSource.findText(i)
    if (text != null) {
        viewModel.mutablePageText.postValue(text)
    }
}
