/*
 * Lists the kinds of alert dialog the app can show as one sealed hierarchy, so a `when` over
 * AlertDialogType can be exhaustive. Cases without data are singleton objects. Cases that need
 * data are data classes, which gives them value equality. Every class carries @Keep so code
 * shrinking keeps it and its name.
 */
package com.jalvolin.common.ui

import androidx.annotation.Keep
import com.jalvolin.common.R
import com.jalvolin.domainmodels.Book

@Keep
sealed class AlertDialogType {

    @Keep
    object Acknowledgements : AlertDialogType()

    /**
     * The message defaults to a string resource id, and a caller may pass a different id.
     */
    @Keep
    data class ConfirmRemoveDownload(
        val textResource: Int = R.string.dialog_confirm_remove_download_message
    ) : AlertDialogType()

    @Keep
    object ConfirmDeleteAll : AlertDialogType()

    @Keep
    object LogoutConfirmation : AlertDialogType()

    @Keep
    object IncorrectFields : AlertDialogType()

    @Keep
    object LoginFailed : AlertDialogType()

    @Keep
    object GoogleLoginFailedUnlinked : AlertDialogType()

    @Keep
    object GoogleLoginFailedUnauthorized : AlertDialogType()

    @Keep
    object NoConnection : AlertDialogType()

    @Keep
    object GeneralError : AlertDialogType()

    @Keep
    object GeneralErrorShort : AlertDialogType()

    @Keep
    object CancelOngoingDownloads : AlertDialogType()

    @Keep
    object RestartApp : AlertDialogType()

    @Keep
    object AssetNotFound : AlertDialogType()

    @Keep
    object RemoveFromMyBooks : AlertDialogType()

    @Keep
    object EditionOwnershipRequired : AlertDialogType()

    @Keep
    object RemoteBookmark : AlertDialogType()

    @Keep
    object PlayerAutoPaused : AlertDialogType()

    @Keep
    object MigrationBookmark : AlertDialogType()

    @Keep
    object UpdateForReaderFeatures : AlertDialogType()

    @Keep
    data class PlayerError(val message: String) : AlertDialogType()

    @Keep
    object ServerTimeDifference : AlertDialogType()

    /**
     * limitDate is kept as a String exactly as passed and is not parsed or checked here.
     */
    @Keep
    data class ClientVersionGraced(val limitDate: String, val hasPlayServices: Boolean) : AlertDialogType()

    @Keep
    data class ClientVersionBlocked(val hasPlayServices: Boolean) : AlertDialogType()

    /**
     * Holds the affected books as given; an empty list is not rejected here.
     */
    @Keep
    data class TakeDown(val takeDowns: List<Book>) : AlertDialogType()

    @Keep
    data class UpdateApp(val hasPlayServices: Boolean) : AlertDialogType()

    @Keep
    data class OfflineTooLong(val offlineLimit: Int) : AlertDialogType()

    @Keep
    object ListeningCapDownloadReached : AlertDialogType()

    /**
     * owner is a plain String and is stored unchanged.
     */
    @Keep
    data class ConsumptionBlocked(
        val owner: String,
    ) : AlertDialogType()

    @Keep
    data class LicenseLimitReached(
        val errorCode: Int,
    ) : AlertDialogType()
}
