/*
 * Fetches a session once and only logs the outcome: the error on FetchFailure, a debug message on
 * FetchSuccess.
 */
package app.ebook.prepare

import fetch.FetchFailure
import fetch.FetchSuccess
import kotlin.NoWhenBranchMatchedException
import vh.d_2

class StartSessionCoroutine(
    private val synchronizer: EbookProgressSynchronizer,
) {
    public suspend fun start() {
        val fetchResult = synchronizer.sessionStarter.remote.fetchSession()
        // Any other result type makes start throw NoWhenBranchMatchedException.
        when (fetchResult) {
            is FetchFailure -> d_2.a.n(fetchResult.error, "Start session failed")
            is FetchSuccess -> d_2.a.b("Start session success")
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
