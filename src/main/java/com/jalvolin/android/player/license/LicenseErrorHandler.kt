package com.jalvolin.android.player.license

import android.content.Intent
import com.jalvolin.android.R
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionActivity
import com.jalvolin.android.common.activity.NoAuthActivity
import com.jalvolin.android.signin.LimitDeviceActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.exception.LocalInactiveSubscriptionException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domain.exception.OfflineTooLongException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason

/**
 * Subclasses only decide how a reached listening cap and an inactive subscription are shown. Every
 * other license failure is turned into UI here.
 */
abstract class LicenseErrorHandler {

    abstract fun listeningCapReached()

    abstract fun inactiveSubscription()

    /**
     * Domain exceptions are routed by reason, then local exceptions by type. A domain exception
     * whose reason is not listed shows nothing, while any other throwable gets the generic error
     * dialog.
     */
    fun handleError(throwable: Throwable) {
        if (throwable is JalvoLinDomainException) {
            when (throwable.reason) {
                JalvoLinErrorReason.DeviceLimitReached -> {
                    // The reasons that open screens or dialogs need an AppLicenseErrorHandler. For
                    // any other subclass, this cast throws ClassCastException.
                    val handler = this as AppLicenseErrorHandler
                    handler.fragmentActivity.startActivity(
                        Intent(
                            handler.fragmentActivity,
                            LimitDeviceActivity::class.java,
                        ),
                    )
                }

                // InactiveAccount goes to the subclass hook, while InactiveProfile opens the
                // inactive-subscription screen directly.
                JalvoLinErrorReason.InactiveAccount -> inactiveSubscription()

                JalvoLinErrorReason.InactiveProfile -> {
                    val fragmentActivity = (this as AppLicenseErrorHandler).fragmentActivity
                    // The inactive-subscription screen is never opened on top of a NoAuthActivity.
                    if (fragmentActivity !is NoAuthActivity) {
                        fragmentActivity.startActivity(
                            Intent(
                                fragmentActivity,
                                InactiveSubscriptionActivity::class.java,
                            ),
                        )
                    }
                }

                JalvoLinErrorReason.ListeningCapReached -> listeningCapReached()

                JalvoLinErrorReason.NotFound -> {
                    val handler = this as AppLicenseErrorHandler
                    handler.showErrorDialog(
                        handler.fragmentActivity.getString(R.string.error_api_404),
                        R.string.player_error,
                    )
                }

                JalvoLinErrorReason.LicenseLimitReached -> {
                    val handler = this as AppLicenseErrorHandler
                    handler.showErrorDialog(
                        handler.fragmentActivity.getString(
                            R.string.error_api_license_limit_exceeded,
                            10429,
                        ),
                        R.string.player_error,
                    )
                }
                JalvoLinErrorReason.Unauthorized -> LoginDialog.show((this as AppLicenseErrorHandler).fragmentActivity)
                else -> {}
            }
        } else if (throwable is OfflineTooLongException) {
            val handler = this as AppLicenseErrorHandler
            handler.showErrorDialog(
                handler.fragmentActivity.getString(
                    R.string.alert_offlinelimit_limit_reached_message,
                    30,
                ),
                R.string.alert_offlinelimit_limit_reached_title,
            )
        } else if (throwable is LocalInactiveSubscriptionException) {
            inactiveSubscription()
        } else if (throwable is LocalListeningCapReachedException) {
            listeningCapReached()
        } else {
            val handler = this as AppLicenseErrorHandler
            handler.showErrorDialog(
                handler.fragmentActivity.getString(R.string.error_general_message_short),
                R.string.player_error,
            )
        }
    }
}
