/*
 * Drives a book header screen: the init block collects the repository's header data and turns each
 * emission into three Compose states for the cover, the consume buttons and the action button,
 * which only subclasses may set. Each update also derives a download status from the user's
 * downloads. The click handlers take the BookHeaderData carried inside those states and pass it to
 * the click helper in viewModelScope coroutines. Cast-button visibility is mapped separately from
 * the cast manager's connection state.
 */
package com.jalvolin.android.bookheader

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.bookheader.repository.BaseBookHeaderRepository
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.chromecast.CastManager
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.domain.bookaction.BookActionClickHelper
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.isAudioBookDownloaded
import com.jalvolin.domainmodels.download.isDownloaded
import com.jalvolin.domainmodels.download.isEbookDownloaded
import com.jalvolin.domainmodels.userbookstate.toSaveAction
import com.jalvolin.domainmodels.userbookstate.isInMyBooks
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.domainmodels.isSynched
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * Abstract so that subclasses can override handleHeaderDataUpdate and assign the protected-set
 * states themselves.
 */
abstract class BaseBookHeaderViewModel(
    private val repository: BaseBookHeaderRepository,
    private val bookActionClickHelper: BookActionClickHelper,
    protected val audioPlayer: JalvoLinAudioPlayer,
    castManager: CastManager,
    val availabilityService: AvailabilityService,
) : ViewModel() {
    val bookActionClickResultFlow = bookActionClickHelper.bookActionClickResult

    /**
     * True when the connection state's ordinal is 1, 2 or 3. The result depends on the enum's
     * declaration order, so reordering its constants changes which states show the button.
     */
    val showCastButton =
        castManager.castConnectionStateFlow.mapLatest { state ->
            val ordinal = state.ordinal
            ordinal == 1 || ordinal == 2 || ordinal == 3
        }

    /**
     * Holds EMPTY_COVER_DATA, with cover clicks disabled, until the first header data arrives;
     * only subclasses can reassign it.
     */
    var coverData by mutableStateOf(EMPTY_COVER_DATA)
        protected set

    var consumeButtonsData by mutableStateOf(EMPTY_CONSUME_BUTTONS_DATA)
        protected set

    var actionButtonData by mutableStateOf(EMPTY_ACTION_BUTTON_DATA)
        protected set

    init {
        viewModelScope.launch {
            // The repository's flatMapLatest cancels the state load still running for an older
            // book, so only the newest book's data reaches the handler.
            repository.bookHeaderDataFlow
                .collect(::handleHeaderDataUpdate)
        }
    }

    /**
     * Replaces all three header states together from the same data, each with its buttons and
     * cover clicks enabled.
     */
    open fun handleHeaderDataUpdate(headerData: BookHeaderData) {
        with(headerData) {
            coverData =
                CoverData(
                    imageUrl = book.coverUrl,
                    isSynched = book.isSynched(),
                    progress = userBookState.progress,
                    accessibilityTitle = book.title,
                    enableCoverClicks = true,
                    bookHeaderData = headerData,
                )

            consumeButtonsData =
                ConsumeButtonsData(
                    showListenButton = book.hasAudioBook(),
                    showReadButton = book.hasEbook(),
                    showButtonsContainer = true,
                    bookHeaderData = headerData,
                )

            val isInMyBooks = userBookState.isInMyBooks
            // Branch order matters. The empty check must come first because all{} is true on an
            // empty list, so no downloads would otherwise give AllEditionsDownloaded.
            val headerDownloadStatus =
                when {
                    // Empty downloads
                    userBookState.downloads.isEmpty() -> HeaderDownloadStatus.NotAvailable
                    // All with complete downloads
                    userBookState.downloads.all { it.isDownloaded() } -> HeaderDownloadStatus.AllEditionsDownloaded
                    // Any with ongoing downloads
                    userBookState.downloads.any {
                        // Entries can be null here, and a null entry never counts as downloading.
                        it?.downloadState is DownloadState.Downloading
                    } -> HeaderDownloadStatus.Downloading
                    // Some book downloads
                    userBookState.downloads.size > 1 &&
                        userBookState.downloads.isAudioBookDownloaded(book) -> {
                        HeaderDownloadStatus.AudioBookDownloaded
                    }
                    userBookState.downloads.size > 1 &&
                        userBookState.downloads.isEbookDownloaded(book) -> {
                        HeaderDownloadStatus.EBookDownloaded
                    }
                    // Neither book has any downloads
                    else -> HeaderDownloadStatus.NotDownloaded
                }

            actionButtonData =
                ActionButtonData(
                    isSaved = isInMyBooks,
                    headerDownloadStatus = headerDownloadStatus,
                    enableButtons = true,
                    bookHeaderData = headerData,
                )
        }
    }

    /**
     * Runs in viewModelScope, so the work is cancelled if the ViewModel is cleared before the
     * helper returns.
     */
    fun handleDownloadClicked(bookHeaderData: BookHeaderData) {
        viewModelScope.launch {
            with(bookHeaderData.book) {
                bookActionClickHelper.downloadClicked(this)
            }
        }
    }

    fun handleSaveOrRemoveClicked(data: BookHeaderData) {
        viewModelScope.launch {
            with(data) {
                // The save action comes from the user state inside the passed data, so it reflects
                // that snapshot rather than any newer emission.
                val saveAction = userBookState.toSaveAction()
                bookActionClickHelper.saveOrRemoveClicked(book, saveAction)
            }
        }
    }

    /**
     * Asks the repository's auth repository on every call; nothing is cached here.
     */
    fun isLoggedIn(): Boolean = repository.authRepository.isLoggedIn()
}
