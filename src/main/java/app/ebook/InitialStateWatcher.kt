/*
 * Calls the callback with the negation of n0_2.P for each value scope.h(i_2.Initial) returns,
 * starting with the value read before the loop.
 */
package app.ebook

import Te.n0_2
import pointer.B_2
import pointer.i_2

class InitialStateWatcher(
    private val callback: (Boolean) -> Unit,
) {
    suspend fun watch(scope: B_2) {
        var job = scope.h(i_2.Initial)

        // Runs until the surrounding coroutine is cancelled.
        do {
            callback(n0_2.P(job).not())
            job = scope.h(i_2.Initial)
        } while (true)
    }
}
