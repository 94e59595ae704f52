/*
 * refresh passes Unit to the view model's pagingSource through w.
 */
package app.search

internal class RefreshSignalCoroutine(repository: SearchViewModel)  {
    private val repository = repository

    suspend fun refresh() {
        repository.pagingSource.w(Unit)
    }
}
