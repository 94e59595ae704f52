/*
 * Reacts to license errors by showing the matching UI on the given activity. Most
 * LicenseErrorHandler callbacks either show an AlertDialogs alert or show a DialogFragment through
 * showSingle under a fixed tag. Two callbacks only write a debug log. Account activation and
 * client-version blocking resolve their dependencies through Hilt entry points from the
 * application context each time they run, rather than holding them as fields.
 */
package com.jalvolin.android.player.license

import androidx.fragment.app.FragmentActivity

import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.android.di.dagger.module.AvailabilityServiceEntryPoint
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import app.ui.common.UiHelpers
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domain.di.DomainRepositoryEntryPoint
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.jalvolin.extensions.openPlayStorePage
import com.jalvolin.extensions.showSingle

import dagger.hilt.android.EntryPointAccessors

import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class AppLicenseErrorHandler(
    val fragmentActivity: FragmentActivity,
    val tracker: Tracker
) : LicenseErrorHandler {

    override fun accountActivation() {
        // The lambda passed to ActivateAccount first tracks the analytics event and then requests
        // the activation email.
        UiHelpers.showJalvoLinDialog(fragmentActivity, JalvoLinDialogType.ActivateAccount {
            val properties = LinkedHashMap<String, Any>()
            properties["schema_version"] = 1
            tracker.trackEvent(JalvoLinAnalyticsEvent("request_activation_email", properties))
            // A new scope with its own Job is created on each invocation and is not tied to the
            // activity's lifecycle. The request runs on the main dispatcher.
            CoroutineScope(Job() + Dispatchers.Main).launch {
                val applicationContext =
                    fragmentActivity.applicationContext
                val repository = EntryPointAccessors.fromApplication<DomainRepositoryEntryPoint>(
                    applicationContext
                )
                    .accountActivationRepository()
                // Only send the activation email when the stored user has an email address
                val email = repository.userLocalDataSource.getUser()?.email
                // When there is no stored user or no email, nothing is sent and nothing is shown.
                // The analytics event has still been tracked.
                if (email != null) {
                    repository.accountActivationRemoteDataSource.sendActivationEmail(email)
                }
            }
        })
    }

    override fun assetNotFound() {
        AlertDialogs.showAlertDialog(fragmentActivity, AlertDialogType.AssetNotFound)
    }

    override fun clientVersionBlocked() {
        val applicationContext = fragmentActivity.applicationContext
        val availabilityService = EntryPointAccessors.fromApplication<AvailabilityServiceEntryPoint>(
            applicationContext
        ).availabilityService()
        // The same flag selects the dialog variant and decides whether the alert's callback opens
        // the Play Store page. Without Play services, that callback does nothing.
        val isGooglePlayAvailable = availabilityService.isGooglePlayServicesAvailable()
        AlertDialogs.showAlertDialog(
            fragmentActivity,
            AlertDialogType.ClientVersionBlocked(isGooglePlayAvailable),
            {
                if (isGooglePlayAvailable) {
                    fragmentActivity.openPlayStorePage()
                }
            }
        )
    }

    override fun generalError() {
        AlertDialogs.showAlertDialog(
            fragmentActivity,
            AlertDialogType.GeneralError
        )
    }

    override fun handleUnauthorized() {
        // Handled at application level
        Timber.d("handleUnauthorized is handled at application level")
    }

    override fun inactiveProfile() {
        // This uses the same dialog and tag as inactiveSubscription, so both errors look the same
        // to the user.
        InactiveSubscriptionDialog().showSingle(
            fragmentActivity.supportFragmentManager,
            "InactiveSubscriptionDialog"
        )
    }

    override fun inactiveSubscription() {
        InactiveSubscriptionDialog().showSingle(
            fragmentActivity.supportFragmentManager,
            "InactiveSubscriptionDialog"
        )
    }

    override fun licenseLimitExceeded() {
        // The literal 10429 is passed unchanged. LicenseErrorMessageExtractor formats its message
        // with the same value, so the two must be changed together.
        AlertDialogs.showAlertDialog(
            fragmentActivity,
            AlertDialogType.LicenseLimitReached(10429)
        )
    }

    override fun limitDevice() {
        // Handled at application level
        Timber.d("limitDevice is handled at application level")
    }

    override fun listeningCapReached() {
        ListeningCapDialog().showSingle(
            fragmentActivity.supportFragmentManager,
            "ListeningCapDialog"
        )
    }

    override fun listeningDownloadCapReached() {
        AlertDialogs.showAlertDialog(
            fragmentActivity,
            AlertDialogType.ListeningCapDownloadReached
        )
    }

    override fun offlineTooLong() {
        // The literal 30 is also used by LicenseErrorMessageExtractor.offlineTooLong, so both must
        // be changed together.
        AlertDialogs.showAlertDialog(
            fragmentActivity,
            AlertDialogType.OfflineTooLong(30)
        )
    }
}
