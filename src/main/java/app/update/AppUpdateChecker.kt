/*
 * Reads Play in-app update info and decides whether this client must update. fetchAppUpdateInfo
 * turns the Play task into a suspend call that yields null on failure, and both checkForUpdate and
 * handleClientVersion start from it. handleClientVersion weighs whether the client version is
 * graced or blocked against Play Services availability and update staleness. It then either starts
 * a Play update flow with an install listener registered or shows a graced or blocked dialog. Some
 * update states are pushed to jobTracker for its collectors.
 */
package app.update

import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.isBlocked
import com.jalvolin.domainmodels.versioncheck.isGraced
import com.jalvolin.common.ui.dialogs.DialogType
import app.runtime.ClientVersionGate
import app.playservices.PlayServicesChecker
import app.alertdialog.AlertDialogLauncher
import app.webview.resource.ResourceRequestHandler
import app.contract.HostActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AppUpdateChecker(
    private val appUpdateManager: AppUpdateManager,
    private val dialogState: ClientVersionGate,
    private val availabilityService: PlayServicesChecker,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    val jobTracker = ResourceRequestHandler(1)

    val updateFlow = jobTracker.apply()

    suspend fun checkForUpdate() {
        val updateInfo = fetchAppUpdateInfo() ?: return
        // Only priority 0 with install status 11 is acted on; every other pair leaves jobTracker
        // untouched.
        when (updateInfo.updatePriority()) {
            0 -> {
                when (updateInfo.installStatus()) {
                    11 -> jobTracker.launchCollect(AudiobookSynchBookmarkFailureClickListener)
                }
            }
        }
    }

    suspend fun fetchAppUpdateInfo(): AppUpdateInfo? = try {
        // Resumes with the task result or throws its failure, and the catch below turns any
        // exception into null.
        suspendCoroutine { continuation ->
            val task = appUpdateManager.appUpdateInfo
            task.addOnSuccessListener { continuation.resume(it) }
            task.addOnFailureListener { continuation.resumeWithException(it) }
        }
    } catch (e: Exception) {
        null
    }

    suspend fun handleClientVersion(clientVersion: ClientVersion, activity: HostActivity) {
        val updateInfo = fetchAppUpdateInfo()
        val clientVersionStatusDeprecated = isGraced(clientVersion) || isBlocked(clientVersion)
        val flexUpdateAvailable = updateInfo != null &&
            (updateInfo.updateAvailability() == 2 || updateInfo.updateAvailability() == 3)
        val updateRequired = flexUpdateAvailable && clientVersionStatusDeprecated
        // Example with Play Services available: an allowed version with update info and 45 stale
        // days gives false, while 60 days gives true; a deprecated version with no update info
        // sets dialogState.blocked and stops. Without Play Services, only deprecation decides.
        val shouldUpdate: Boolean = when (availabilityService.isPlayServicesAvailable) {
            true -> if (!flexUpdateAvailable && clientVersionStatusDeprecated) {
                dialogState.blocked = true
                false
            } else {
                updateRequired ||
                    (flexUpdateAvailable && (updateInfo?.clientVersionStalenessDays() ?: -1) >= 60)
            }

            false -> clientVersionStatusDeprecated
        }
        if (!shouldUpdate) return

        val installListener = implementInstallStateUpdatedListener(this, clientVersion)

        if (availabilityService.isPlayServicesAvailable && updateInfo != null) {
            appUpdateManager.unregisterListener(installListener)
            appUpdateManager.registerListener(installListener)
            // Immediate update for blocked versions, flexible otherwise
            val updateType = if (isBlocked(clientVersion)) 1 else 0
            val options = AppUpdateOptions.newBuilder(updateType).build()
            appUpdateManager.startUpdateFlowForResult(updateInfo, activity, options, 1237)
        } else {
            // This branch runs only without Play Services, because with them shouldUpdate needs
            // update info, so playServicesAvailable is false here.
            val playServicesAvailable = availabilityService.isPlayServicesAvailable
            val isUpdateDownloaded = updateInfo?.installStatus() == 11
            // An update that is already downloaded suppresses the dialog.
            if (isUpdateDownloaded) return
            if (isGraced(clientVersion)) {
                // A missing limit date is passed to the graced dialog as an empty string.
                val limitDate = clientVersion.limitDate ?: ""
                AlertDialogLauncher.show(
                    activity,
                    DialogType.ClientVersionGraced(limitDate, playServicesAvailable),
                    true
                )
            } else {
                AlertDialogLauncher.show(
                    activity,
                    DialogType.ClientVersionBlocked(playServicesAvailable),
                    true
                )
            }
        }
    }

}
