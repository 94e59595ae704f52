/*
 * Derives every flag and label the downloads section needs from a book, its edition ISBNs and
 * sizes, the per-edition download states, and the owned edition ISBNs. All values are immutable
 * properties computed in the constructor in declaration order. That order runs through presence
 * flags, matched download states, ownability, download flags, and finally each row's
 * DownloadStatusLabel. Later properties read earlier ones, so moving one above a property it
 * depends on would read it before it is set.
 */
package app.download.editions

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.domainmodels.download.isDownloaded
import com.jalvolin.domainmodels.download.isDownloading
import com.jalvolin.domainmodels.download.isNotDownloaded
import com.jalvolin.domainmodels.isAudioBookOwnable
import com.jalvolin.domainmodels.isEbookOwnable

data class DownloadEditionsViewState(
    val book: Book?,
    val audiobookIsbn: String?,
    val audioBookFileSize: Long?,
    val ebookIsbn: String?,
    val ebookFileSize: Long?,
    val editionDownloadStates: List<EditionDownloadState>,
    val ownedEditions: List<String>,
) {
    /**
     * Placed before the properties so it runs first: at least one ISBN must be given, otherwise
     * construction fails with IllegalArgumentException before any lookup runs.
     */
    init {
        // view state should not be initialized without ISBN
        if (audiobookIsbn == null && ebookIsbn == null) {
            throw IllegalArgumentException("No edition ISBN was provided")
        }
    }

    val hasAudiobook: Boolean = audiobookIsbn != null
    val hasEbook: Boolean = ebookIsbn != null
    val hasBothEditions: Boolean = hasAudiobook && hasEbook

    /**
     * Each non-null ISBN must have an entry in editionDownloadStates; firstOrNull followed by !!
     * throws NullPointerException during construction if it is missing. A null ISBN gives a null
     * state.
     */
    val audiobookDownloadState: EditionDownloadState? = audiobookIsbn?.run {
        editionDownloadStates.firstOrNull { it.isbn == audiobookIsbn }!!
    }
    val ebookDownloadState: EditionDownloadState? = ebookIsbn?.run {
        editionDownloadStates.firstOrNull { it.isbn == ebookIsbn }!!
    }

    // MARK: Ownable states

    private val audiobookOwnable: Boolean =
        book != null && book.isAudioBookOwnable() && !ownedEditions.contains(audiobookIsbn)

    /**
     * An edition is ownable only when the book is known, its ownability check passes and its ISBN
     * is not already in ownedEditions. This only switches the not-downloaded icon between enabled
     * and disabled.
     */
    private val ebookOwnable: Boolean =
        book != null && book.isEbookOwnable() && !ownedEditions.contains(ebookIsbn)

    private val bothOwnable: Boolean = audiobookOwnable && ebookOwnable

    // MARK: Download states

    private val audiobookNotDownloaded: Boolean = audiobookDownloadState.isNotDownloaded()
    private val ebookNotDownloaded: Boolean = ebookDownloadState.isNotDownloaded()
    /**
     * Both editions must report not downloaded; this drives canRemoveDownloads and the first
     * branch of combinedStatus.
     */
    private val bothNotDownloaded: Boolean = audiobookNotDownloaded && ebookNotDownloaded

    val allDownloaded: Boolean =
        audiobookDownloadState.isDownloaded() && ebookDownloadState.isDownloaded()

    /**
     * Example: both editions downloaded gives true, and so does neither downloaded. With the
     * audiobook downloaded and the ebook not, it is false and the combined row is hidden.
     */
    val canRemoveDownloads: Boolean = hasBothEditions && (allDownloaded || bothNotDownloaded)

    // MARK: Statuses

    val audiobookStatus: DownloadStatusLabel? = when {
        // Checks run in the order downloading, downloaded, not downloaded, and the first match
        // wins. If none matches the status is null and downloadSizeItem draws nothing.
        audiobookDownloadState.isDownloading() -> DownloadStatusLabel(
            textRes = R.string.audio_ebook_seperate_download_title_manage_downloads_downloading,
            iconRes = R.drawable.download_icon_status_downloading,
        )
        audiobookDownloadState.isDownloaded() -> DownloadStatusLabel(
            textRes = R.string.audio_ebook_seperate_download_title_manage_downloads_downloaded,
            iconRes = R.drawable.download_icon_status_downloaded,
        )
        audiobookDownloadState.isNotDownloaded() -> DownloadStatusLabel(
            textRes = R.string.audio_ebook_seperate_download_title_manage_downloads_not_downloaded,
            iconRes = if (audiobookOwnable) R.drawable.download_icon_download_enabled else R.drawable.download_icon_download_disabled,
        )
        else -> null
    }

    val ebookStatus: DownloadStatusLabel? = when {
        ebookDownloadState.isDownloading() -> DownloadStatusLabel(
            textRes = R.string.ebook_seperate_download_title_manage_downloads_downloading,
            iconRes = R.drawable.download_icon_status_downloading,
        )
        ebookDownloadState.isDownloaded() -> DownloadStatusLabel(
            textRes = R.string.ebook_seperate_download_title_manage_downloads_downloaded,
            iconRes = R.drawable.download_icon_status_downloaded,
        )
        ebookDownloadState.isNotDownloaded() -> DownloadStatusLabel(
            textRes = R.string.ebook_seperate_download_title_manage_downloads_not_downloaded,
            iconRes = if (ebookOwnable) R.drawable.download_icon_download_enabled else R.drawable.download_icon_download_disabled,
        )
        else -> null
    }

    /**
     * Not downloaded is tested before downloaded. Any other mix of states gives null, matching the
     * cases where canRemoveDownloads is false.
     */
    val combinedStatus = when {
        bothNotDownloaded -> DownloadStatusLabel(
            textRes = R.string.audio_ebook_combined_download_title_manage_downloads_not_downloaded,
            iconRes = if (bothOwnable) R.drawable.download_icon_download_enabled else R.drawable.download_icon_download_disabled,
        )
        allDownloaded -> DownloadStatusLabel(
            textRes = R.string.audio_ebook_combined_download_title_manage_downloads_downloaded,
            iconRes = R.drawable.download_icon_status_downloaded,
        )
        else -> null
    }
}
