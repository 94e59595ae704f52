package com.jalvolin.downloadmanager.ui.downloadactivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.R
import com.jalvolin.common.live_data.SingleLiveEvent
import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.compose_ui.components.book_cards.BookCardDownloadState
import com.jalvolin.compose_ui.components.book_cards.CheckBoxState
import com.jalvolin.compose_ui.components.book_cards.ShowDownloadError
import com.jalvolin.compose_ui.components.book_cards.ShowDownloadSize
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.domainmodels.download.isRetryable
import com.jalvolin.domainmodels.hasEditionWithIsbn
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.DownloadQueueState
import com.jalvolin.downloadmanager.extensions.progressPercent
import com.jalvolin.downloadmanager.extensions.state
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/**
 * The downloads screen's list: every queued, downloading, downloaded or failed file with its
 * book, the selection that removes downloads, and each row's download state.
 */
class DownloadViewModel(
    private val downloadManager: DownloadManager,
    private val downloadCallbacks: DownloadCallbacks,
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    val edit = RemovableItemsEditor<DownloadedBook>()

    val _navigateToBookWithId = SingleLiveEvent<Book>()
    val navigateToBookWithId: LiveData<Book> = _navigateToBookWithId

    /** Reloaded only when the set of files changes; each row follows its own file's progress. */
    val downloadedBooks: LiveData<List<DownloadedBook>> =
        downloadManager.downloadLocalDataSource.downloadFilesFlow()
            .distinctUntilChangedBy { files -> files.map { it.isbn }.toSet() }
            .map { files -> toDownloadedBooks(files) }
            .asLiveData()

    /** A file whose book is not stored has no card, so it is left out; rows sort by title. */
    internal suspend fun toDownloadedBooks(files: List<DownloadFile>): List<DownloadedBook> {
        val books = withContext(ioDispatcher) { downloadCallbacks.getBooks(files.map { it.isbn }) }
        return withContext(defaultDispatcher) {
            files.mapNotNull { file ->
                books.firstOrNull { it.hasEditionWithIsbn(file.isbn) }?.let { DownloadedBook(it, file) }
            }.sorted()
        }
    }

    fun createCardDecorationStateFlow(downloadFile: DownloadFile): StateFlow<BookCardDecorationData> =
        downloadManager.downloadLocalDataSource.flowByIsbn(downloadFile.isbn)
            .filterNotNull()
            .map { it.toBookCardDecorationData() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), downloadFile.toBookCardDecorationData())

    /** The row's checkbox: shown while editing, checked while its file is among the selected. */
    fun checkBoxStateFlow(downloadedBook: DownloadedBook): StateFlow<CheckBoxState?> =
        edit.editMode.asFlow()
            .map { mode ->
                if (mode is RemovableItemsEditor.EditMode.Editing) {
                    CheckBoxState(isVisible = true, isChecked = mode.selected.any { it.equalByISBN(downloadedBook) })
                } else {
                    CheckBoxState(isVisible = false, isChecked = false)
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /** Cancels or deletes the selected files and leaves editing. */
    fun removeDownloadedFiles(downloadedBooks: List<DownloadedBook>) {
        downloadManager.cancelOrRemoveDownloadsAsync(downloadedBooks.map { it.downloadFile.isbn })
        edit.toggleIsEditing()
    }
}

/**
 * A downloaded file shows its size; one on its way shows its progress (with the downloading label
 * while it runs); a failed one shows its error, retryable or not; a queued one shows no progress.
 */
internal fun DownloadFile.toBookCardDecorationData(): BookCardDecorationData {
    val state = state
    val isDownloaded = state == DownloadQueueState.Downloaded
    val downloadState = BookCardDownloadState(
        isAudioBookDownloaded = isDownloaded && type == FileType.AudioBook,
        isEbookBookDownloaded = isDownloaded && type == FileType.EBook,
        progressPercent = if (state == DownloadQueueState.Downloading || state is DownloadQueueState.Error) progressPercent() else null,
        downloadStateLabel = if (state == DownloadQueueState.Downloading) R.string.general_downloading else null,
        showDownloadSize = when {
            isDownloaded -> ShowDownloadSize.ShowFileSize(fileSize)
            fileSize > 0 -> ShowDownloadSize.ShowProgressSize(progress, fileSize)
            else -> null
        },
        showDownloadError = (state as? DownloadQueueState.Error)?.let { ShowDownloadError(it.downloadError.isRetryable) },
    )
    return BookCardDecorationData(downloadState, null, null, null, null, null, null)
}
