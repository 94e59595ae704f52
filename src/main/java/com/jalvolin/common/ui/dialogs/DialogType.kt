/*
 * Describes each dialog the app can show as one sealed, Parcelable hierarchy, with the data that
 * dialog needs. Cases without data are data objects and cases with data are data classes. The
 * Parcelize plugin writes their fields to a parcel, so an instance can travel in a Bundle. Every
 * case carries Keep, so code shrinking does not remove or rename it.
 */
package com.jalvolin.common.ui.dialogs

import android.os.Parcelable
import androidx.annotation.Keep
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.download.DownloadState
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so an exhaustive when over DialogType stops compiling until it handles any newly added
 * case.
 */
@Keep
sealed class DialogType : Parcelable {

    @Keep
    @Parcelize
    data class GeneralError(val shouldDismissParent: Boolean = false) : DialogType()

    @Keep
    @Parcelize
    data object GeneralErrorShort : DialogType()

    @Keep
    @Parcelize
    data object IncorrectFields : DialogType()

    @Keep
    @Parcelize
    data object LoginFailed : DialogType()

    @Keep
    @Parcelize
    data object UpdateForReaderFeatures : DialogType()

    @Keep
    @Parcelize
    data class UpdateApp(
        val hasPlayServices: Boolean,
        val shouldDismissParent: Boolean = false,
    ) : DialogType()

    @Keep
    @Parcelize
    data class LicenseLimitReached(
        val errorCode: Int,
    ) : DialogType()

    @Keep
    @Parcelize
    data object RestartApp : DialogType()

    @Keep
    @Parcelize
    data class NoConnection(val shouldDismissParent: Boolean = false) : DialogType()

    /**
     * Parcelize writes the list one element at a time, so Book must itself be parcelable.
     */
    @Keep
    @Parcelize
    data class TakeDown(
        val takeDowns: List<Book>,
    ) : DialogType()

    @Keep
    @Parcelize
    data object AssetNotFound : DialogType()

    @Keep
    @Parcelize
    data class PlayerError(val message: String) : DialogType()

    /**
     * Both fields default, so RemoteBookmark() carries position 0L and an empty bookmark string.
     */
    @Keep
    @Parcelize
    data class RemoteBookmark(
        val position: Long = 0L,
        val bookmark: String = "",
    ) : DialogType()

    @Keep
    @Parcelize
    data object MigrationBookmark : DialogType()

    @Keep
    @Parcelize
    data object LogoutConfirmation : DialogType()

    @Keep
    @Parcelize
    data object ConfirmDeleteAll : DialogType()

    /**
     * book and downloadState are required and both ISBNs default to null. Because defaulted ISBNs
     * come before downloadState, a caller that skips them must pass downloadState by name.
     */
    @Keep
    @Parcelize
    data class ConfirmRemoveDownload(
        val book: Book,
        val audioIsbn: String? = null,
        val ebookIsbn: String? = null,
        val downloadState: DownloadState,
    ) : DialogType()

    @Keep
    @Parcelize
    data object CancelOngoingDownloads : DialogType()

    @Keep
    @Parcelize
    data object GoogleLoginFailedUnlinked : DialogType()

    @Keep
    @Parcelize
    data object GoogleLoginFailedUnauthorized : DialogType()

    @Keep
    @Parcelize
    data object ListeningCapDownloadReached : DialogType()

    @Keep
    @Parcelize
    data class OfflineTooLong(
        val offlineLimit: Int,
    ) : DialogType()

    @Keep
    @Parcelize
    data class ClientVersionBlocked(
        val hasPlayServices: Boolean,
    ) : DialogType()

    @Keep
    @Parcelize
    data class ClientVersionGraced(
        val limitDate: String,
        val hasPlayServices: Boolean,
    ) : DialogType()

    @Keep
    @Parcelize
    data class ConsumptionBlocked(
        val owner: String,
    ) : DialogType()

    @Keep
    @Parcelize
    data object EditionOwnershipRequired : DialogType()

    @Keep
    @Parcelize
    data object ServerTimeDifference : DialogType()

    @Keep
    @Parcelize
    data class RemoveFromMyBooks(val bookAction: BookAction, val book: Book) : DialogType()

    @Keep
    @Parcelize
    data class RemoveBooksFromMyBooks(val books: List<Book>) : DialogType()
}
