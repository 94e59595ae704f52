package com.jalvolin.android.player.license

import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.exception.LocalDownloadListeningCapReachedException
import com.jalvolin.domain.exception.LocalInactiveSubscriptionException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domain.exception.OfflineTooLongException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason

/**
 * Implementations decide how each license failure is shown; handleError picks the hook for a
 * throwable.
 */
interface LicenseErrorHandler {

    fun accountActivation()

    fun assetNotFound()

    fun clientVersionBlocked()

    fun generalError()

    fun handleUnauthorized()

    fun inactiveProfile()

    fun inactiveSubscription()

    fun licenseLimitExceeded()

    fun limitDevice()

    fun listeningCapReached()

    fun listeningDownloadCapReached()

    fun offlineTooLong()

    /**
     * Domain exceptions are routed by reason, then local exceptions by type. A domain exception
     * whose reason is not listed shows nothing, while any other throwable gets the generic error.
     */
    fun handleError(throwable: Throwable) {
        if (throwable is JalvoLinDomainException) {
            when (throwable.reason) {
                JalvoLinErrorReason.DeviceLimitReached -> limitDevice()

                JalvoLinErrorReason.AccountNotActivated -> accountActivation()

                // InactiveAccount is shown as an inactive subscription, InactiveProfile has its own
                // hook.
                JalvoLinErrorReason.InactiveAccount -> inactiveSubscription()

                JalvoLinErrorReason.InactiveProfile -> inactiveProfile()

                JalvoLinErrorReason.ListeningCapReached -> listeningCapReached()

                JalvoLinErrorReason.NotFound -> assetNotFound()

                JalvoLinErrorReason.LicenseLimitReached -> licenseLimitExceeded()

                JalvoLinErrorReason.Unauthorized -> handleUnauthorized()
                else -> {}
            }
        } else if (throwable is OfflineTooLongException) {
            offlineTooLong()
        } else if (throwable is LocalInactiveSubscriptionException) {
            inactiveSubscription()
        } else if (throwable is LocalListeningCapReachedException) {
            listeningCapReached()
        } else if (throwable is BlockedClientVersionException) {
            clientVersionBlocked()
        } else if (throwable is LocalDownloadListeningCapReachedException) {
            listeningDownloadCapReached()
        } else {
            generalError()
        }
    }
}
