/*
 * Runs one client version check and passes the outcome to ClientVersionGate.checkAndRun, along
 * with the collector it was given. It fetches the client version for the current app and OS
 * versions. On success it stores the fetched value; on failure it reuses the stored one. This
 * class emits nothing to the collector itself.
 */
package app.coroutine

import app.runtime.ClientVersionGate
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ClientVersionCheck(private val baseClientVersionGate: ClientVersionGate) {
    suspend fun run(collector: FlowCollector<Any?>) {
        // The blocked flag is cleared before every fetch, so only the checkAndRun that follows can
        // set it again.
        baseClientVersionGate.isBlocked = false
        val appInfo = baseClientVersionGate.appInfo

        val appVersion = appInfo.appVersion
        val sdk = appInfo.osVersion
        Timber.d("Starting a new client version check. appVersion: $appVersion osVersion: $sdk")

        // A result that is neither success nor failure matches no branch, so checkAndRun is not
        // called.
        val result = baseClientVersionGate.clientVersionRepository.fetchClientVersion(appVersion, sdk)
        val clientVersionProvider = baseClientVersionGate.clientVersionStore
        when (result) {
            is FetchSuccess<*> -> {
                // Throws if the success value is not a ClientVersion.
                val clientVersion = result.value as ClientVersion
                // Saved before checkAndRun, so the stored value is already current if a later
                // fetch fails.
                clientVersionProvider.save(clientVersion)
                ClientVersionGate.checkAndRun(
                    baseClientVersionGate,
                    collector,
                    clientVersion,
                    appVersion,
                    sdk
                )
            }

            is FetchFailure -> {
                // Fall back to the last stored client version when the fetch fails
                val clientVersion2 = clientVersionProvider.get()
                ClientVersionGate.checkAndRun(
                    baseClientVersionGate,
                    collector,
                    clientVersion2,
                    appVersion,
                    sdk
                )
                // The failure is logged only after checkAndRun returns, so an exception thrown
                // there skips this log.
                Timber.e(result.reason, "Client version check failed")
            }
        }
    }
}
