/*
 * Each invocation emits one Unit into the owner's flow.
 */
package app.book.repository

class RefreshSignalJob(
    private val owner: RefreshTrigger
) {
    suspend operator fun invoke() {

            owner.flow.emit(Unit)

    }
}
