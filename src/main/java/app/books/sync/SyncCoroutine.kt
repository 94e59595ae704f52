/*
 * Clears every DAO held by the given storage cleaner when invoked.
 */
package app.books.sync

class SyncCoroutine(private val cleaner: UserBooksStorageCleaner) {
    suspend operator fun invoke() {
        cleaner.clearAllDaos()
    }
}
