/*
 * Handles the same LicenseErrorHandler callbacks as AppLicenseErrorHandler, but shows no UI. Each
 * callback instead overwrites translatedErrorMessage with localized text, which the caller reads
 * afterwards. The caller must set throwable before dispatching for it to affect assetNotFound,
 * generalError and handleUnauthorized, which derive their text from it. The other callbacks use
 * fixed string resources.
 */
package com.jalvolin.android.player.license

import android.content.Context

import com.jalvolin.android.R
import com.jalvolin.extensions.toTranslatedErrorMessage

class LicenseErrorMessageExtractor(val context: Context) : LicenseErrorHandler {

    /**
     * This starts as the general error text, so reading it before any callback runs yields that
     * message.
     */
    var translatedErrorMessage: String = context.getString(R.string.alert_general_error_message)
    /**
     * Only the three callbacks that call toTranslatedErrorMessage read this field.
     */
    var throwable: Throwable? = null

    override fun accountActivation() {
        translatedErrorMessage =
            getString(R.string.create_account_alert_consume_body)
    }

    override fun assetNotFound() {
        translatedErrorMessage = toTranslatedErrorMessage(context, throwable)
    }

    override fun clientVersionBlocked() {
        translatedErrorMessage = getString(R.string.block_version_block_message)
    }

    override fun generalError() {
        translatedErrorMessage = toTranslatedErrorMessage(context, throwable)
    }

    fun getString(resId: Int): String = context.getString(resId)

    override fun handleUnauthorized() {
        translatedErrorMessage = toTranslatedErrorMessage(context, throwable)
    }

    override fun inactiveProfile() {
        translatedErrorMessage = getString(R.string.alert_profile_inactive_message)
    }

    override fun inactiveSubscription() {
        translatedErrorMessage = getString(R.string.alert_subscription_inactive_message)
    }

    override fun licenseLimitExceeded() {
        // Formats the message with 10429, the same literal AppLicenseErrorHandler passes to its
        // dialog.
        translatedErrorMessage = context.getString(
            R.string.error_api_license_limit_exceeded,
            10429
        )
    }

    override fun limitDevice() {
        translatedErrorMessage = getString(R.string.alert_limitdevice_message)
    }

    override fun listeningCapReached() {
        translatedErrorMessage = getString(R.string.alert_valnerio_reached_message)
    }

    override fun listeningDownloadCapReached() {
        translatedErrorMessage =
            getString(R.string.alert_download_consumption_limit_message)
    }

    override fun offlineTooLong() {
        // Formats the message with 30, matching AppLicenseErrorHandler.offlineTooLong.
        translatedErrorMessage = context.getString(
            R.string.alert_offlinelimit_limit_reached_message,
            30
        )
    }
}
