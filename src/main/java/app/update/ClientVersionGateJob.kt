/*
 * Maps a Play install status to an update state and forwards it to the checker's jobTracker.
 */
package app.update

import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.isAllowed
import com.jalvolin.domainmodels.versioncheck.isGraced
import com.google.android.play.core.install.InstallState

suspend fun ClientVersionGateJob(
    appUpdateInfo: InstallState,
    clientVersion: ClientVersion,
    checker: AppUpdateChecker,
) {
    val updateState = when (appUpdateInfo.installStatus()) {
        2 -> ActivateAccountClickListener.Downloading
        11 -> AudiobookSynchBookmarkFailureClickListener
        5 -> ActivateAccountClickListener.Failed
        6 -> ActivateAccountClickListener.Canceled
        else -> ActivateAccountClickListener.Other
    }
    // Versions that are neither graced nor allowed emit nothing, and unlisted statuses map to
    // Other.
    if (isGraced(clientVersion) || isAllowed(clientVersion)) {
        checker.jobTracker.launchCollect(updateState)
    }
}
