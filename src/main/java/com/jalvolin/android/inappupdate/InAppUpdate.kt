/*
 * Decides, for a client version the version check marks as graced or blocked, whether to run a
 * Play in-app update or show a dialog that points to the store. startUpdateFlow reads the
 * AppUpdateInfo, decides whether to prompt, and then either starts a Play flow or shows a dialog.
 * When it starts a Play flow it registers a single install-state listener first. The listener
 * forwards install progress for graced versions as UpdateStatus values through a conflated channel
 * exposed as updateStatusFlow. checkUpdateStalled reports a download that has already finished,
 * and completeUpdate then asks Play to install it.
 */
package com.jalvolin.android.inappupdate

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.android.versioncheck.DefaultClientVersionCheckRepository
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.extensions.newRelic
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.isBlocked
import com.jalvolin.domainmodels.versioncheck.isGraced
import com.jalvolin.extensions.openPlayStorePage
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Because each coroutineContext access builds a new SupervisorJob, coroutines launched here share
 * no parent job: one failing does not cancel another, and there is no single job that cancels them
 * all.
 */
class InAppUpdate(
    private val appUpdateManager: AppUpdateManager,
    private val clientVersionCheckRepository: DefaultClientVersionCheckRepository,
    private val availabilityService: AvailabilityService,
    private val ioDispatcher: CoroutineDispatcher
) : CoroutineScope {

    /**
     * Other covers every install status that is not mapped explicitly in the listener.
     */
    sealed class UpdateStatus {
        object Downloading : UpdateStatus()
        object UpdateDownloaded : UpdateStatus()
        object Failed : UpdateStatus()
        object Canceled : UpdateStatus()
        object Other : UpdateStatus()
    }

    /**
     * A conflated channel never suspends send and keeps only the latest unread value, so
     * Downloading followed by UpdateDownloaded before anyone collects is seen only as
     * UpdateDownloaded. With receiveAsFlow, each value reaches one collector only.
     */
    private val _updateStatusChannel = Channel<UpdateStatus>(Channel.CONFLATED)
    val updateStatusFlow = _updateStatusChannel.receiveAsFlow()

    /**
     * Keeps the listener from the last Play flow so that a repeated startUpdateFlow can unregister
     * it, which leaves at most one registered.
     */
    private var installStateListener: InstallStateUpdatedListener? = null

    // A fresh supervisor job is created on every access
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher + SupervisorJob()

    /**
     * Sends UpdateDownloaded only when the info says both priority 0 and DOWNLOADED, so observers
     * can offer completeUpdate. A null info or any other state sends nothing.
     */
    suspend fun checkUpdateStalled() {
        val updateInfo = getAppUpdateInfo()
        when {
            updateInfo == null -> {
                return
            }
            updateInfo.updatePriority() == 0 &&
                updateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                _updateStatusChannel.send(UpdateStatus.UpdateDownloaded)
            }
            else -> {
                return
            }
        }
    }

    /**
     * Both ways of failing become null: a failure reported by the task, and an exception thrown
     * while waiting on it. Both are logged.
     */
    private suspend fun getAppUpdateInfo(): AppUpdateInfo? {
        return try {
            appUpdateManager.appUpdateInfo.getResult()
        } catch (e: Exception) {
            Timber.newRelic(Log.WARN, "App Update Info Task Failed", e)
            null
        }
    }

    /**
     * Suspends until the task reports success or failure; the listeners run on the main thread
     * executor.
     */
    private suspend fun Task<AppUpdateInfo>.getResult(): AppUpdateInfo? = suspendCoroutine { continuation ->
        addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
            Timber.newRelic(Log.INFO, "App Update Info Task Success")
            continuation.resume(appUpdateInfo)
        }

        addOnFailureListener(TaskExecutors.MAIN_THREAD) { exception ->
            Timber.newRelic(Log.WARN, "App Update Info Task Failed", exception)
            continuation.resume(null)
        }
    }

    suspend fun startUpdateFlow(
        version: ClientVersion,
        activity: AppCompatActivity
    ) {
        val appUpdateInfo: AppUpdateInfo? = getAppUpdateInfo()

        val showAppUpdateDialog = version.isGraced() || version.isBlocked()
        // An update already in progress counts as available, so a flow that was interrupted can be
        // resumed.
        val appUpdateInfoIsUpdateAvailable = appUpdateInfo != null &&
            (
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                    appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                )
        val gmsAvailable = availabilityService.isGooglePlayServicesAvailable()
        // With Play services present, a graced or blocked version prompts only when Play offers an
        // update. For example, a blocked version with no Play update lifts the block and returns.
        // Without Play services, the version state alone decides.
        val shouldPromptInAppUpdate = when (gmsAvailable) {
            true -> when {
                !appUpdateInfoIsUpdateAvailable && showAppUpdateDialog -> {
                    // Play offers no update to install, so the block is lifted
                    clientVersionCheckRepository.overrideBlocked()
                    false
                }
                appUpdateInfoIsUpdateAvailable && showAppUpdateDialog -> true
                else -> false
            }
            false -> showAppUpdateDialog
        }

        if (!shouldPromptInAppUpdate) {
            return
        }

        // send is a suspend call, so each state change launches a coroutine. Statuses are
        // forwarded only for graced versions, which use the flexible flow.
        val listener = InstallStateUpdatedListener { state ->
            launch {
                val updateStatus = when (state.installStatus()) {
                    InstallStatus.DOWNLOADING -> UpdateStatus.Downloading
                    InstallStatus.DOWNLOADED -> UpdateStatus.UpdateDownloaded
                    InstallStatus.FAILED -> UpdateStatus.Failed
                    InstallStatus.CANCELED -> UpdateStatus.Canceled
                    else -> UpdateStatus.Other
                }

                if (version.isGraced()) {
                    _updateStatusChannel.send(updateStatus)
                }
            }
        }

        when {
            // Play services are checked again here, and the flow needs non-null info.
            availabilityService.isGooglePlayServicesAvailable() && appUpdateInfo != null -> {
                // Replaces any earlier listener so that state changes are not reported twice.
                installStateListener?.let { appUpdateManager.unregisterListener(it) }
                appUpdateManager.registerListener(listener)
                installStateListener = listener
                appUpdateManager.startUpdateFlow(
                    appUpdateInfo,
                    activity,
                    AppUpdateOptions.defaultOptions(
                        if (version.isBlocked()) {
                            AppUpdateType.IMMEDIATE
                        } else {
                            AppUpdateType.FLEXIBLE
                        }
                    )
                )
            }
            else -> {
                val isGmsAvailable = availabilityService.isGooglePlayServicesAvailable()
                // A download that has already finished is left for checkUpdateStalled and
                // completeUpdate, so no dialog is shown.
                if (appUpdateInfo != null &&
                    appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED
                ) {
                    return
                }
                when {
                    // The graced dialog shows limitDate, or an empty string when it is null. Its
                    // positive action opens the store only when Play services are present.
                    version.isGraced() -> {
                        AlertDialogs.showAlertDialog(
                            activity,
                            AlertDialogType.ClientVersionGraced(
                                limitDate = version.limitDate.orEmpty(),
                                hasPlayServices = isGmsAvailable
                            ),
                            onPositive = {
                                if (isGmsAvailable) {
                                    activity.openPlayStorePage()
                                }
                            }
                        )
                    }
                    else -> {
                        // Any version that is not graced reaches this branch, which shows the
                        // blocked dialog.
                        AlertDialogs.showAlertDialog(
                            activity,
                            AlertDialogType.ClientVersionBlocked(
                                isGmsAvailable,
                            ),
                            onPositive = {
                                if (isGmsAvailable) {
                                    activity.openPlayStorePage()
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Meant to follow an UpdateDownloaded status. It runs in a new coroutine and does not wait for
     * the returned Task.
     */
    fun completeUpdate() {
        launch {
            appUpdateManager.completeUpdate()
        }
    }
}
