/*
 * Suspends while collecting the view model's default filter changes, passing each one to a
 * LanguageFilterCollector.
 */
package app.drabetro

class BookFilterCollectJob(
    private val viewModel: BookFilterViewModel,
) {
    suspend fun collect() {
        this.viewModel.defaultFilters.changes.collect(LanguageFilterCollector(this.viewModel))
    }
}
