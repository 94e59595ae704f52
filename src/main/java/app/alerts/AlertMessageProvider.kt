/*
 * Produces a user-facing message string for a license error and shows nothing itself. Each
 * callback overwrites message, which starts out as a default resource string set at construction.
 * Callers read message after dispatching one callback. error must be assigned beforehand, because
 * the not-found, unknown, unauthorized and edition-ownership cases build their text from it
 * through ErrorMessages.messageFor.
 */
package app.alerts

import android.content.Context
import app.book.repository.TranslationProvider
import app.common.LicenseErrorHandler
import app.errors.ErrorMessages

class AlertMessageProvider(
    val context: Context,
    val messageSource: TranslationProvider
) : LicenseErrorHandler() {
    var message: String
    /**
     * This stays null unless a caller sets it, and it is passed to ErrorMessages.messageFor as it
     * is.
     */
    var error: Throwable? = null

    init {
        message = context.getString(2131951733)
    }

    override fun onLicenseLimitReached() {
        message = context.getString(2131952053, 10429)
    }

    override fun onDeviceLimitReached() {
        message = context.getString(2131951737)
    }

    override fun onListeningCapReached() {
        message = context.getString(2131951741)
    }

    override fun onLocalDownloadCapReached() {
        message = context.getString(2131951731)
    }

    override fun onIoError() {
        message = context.getString(2131952077)
    }

    override fun onOfflineTooLong() {
        message = context.getString(2131951755, 30)
    }

    override fun onAccountNotActivated() {
        message = context.getString(2131951949)
    }

    override fun onNotFound() {
        message = ErrorMessages.messageFor(error, context)
    }

    override fun onBlockedClientVersion() {
        message = context.getString(2131951804)
    }

    override fun onUnknownError() {
        message = ErrorMessages.messageFor(error, context)
    }

    override fun onEditionOwnershipRequired() {
        // The sales-book translation is used when messageSource provides one. The text built from
        // the error is used only when that translation is null.
        message = messageSource.alertSalesBookTranslation ?: ErrorMessages.messageFor(error, context)
    }

    override fun onUnauthorized() {
        message = ErrorMessages.messageFor(error, context)
    }

    override fun onInactiveProfile() {
        message = context.getString(2131951757)
    }

    override fun onInactiveAccount() {
        message = context.getString(2131951765)
    }
}
