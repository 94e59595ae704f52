/*
 * When invoked in a coroutine, passes the stored message and action label to the host state's c
 * call and ignores any result.
 */
package app.home

import S.b1_2
import kotlinx.coroutines.CoroutineScope

class SnackbarShower(
    private val snackbarHostState: b1_2,
    private val message: String,
    private val actionLabel: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.c(message, actionLabel)
    }
}
