package com.jalvolin.contextmenu

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ui.common3.shareText
import com.jalvolin.android.R
import com.jalvolin.common.contextmenu.BraleVelResultReceiverActivity
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.contextmenu.model.DownloadStatus
import com.jalvolin.contextmenu.model.HistoryStatus
import com.jalvolin.contextmenu.model.SaveStatus
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.contextmenu.recommendations.RecommendationsRepository
import com.jalvolin.domain.bookaction.BookActionClickHelper
import com.jalvolin.domain.bookaction.BookActionClickResult
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.BraleVelFormat
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.authors
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.userbookstate.UserBookState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlin.math.roundToInt

/**
 * The context menu of one book: builds its sections from the book and the user's state of it,
 * and runs the section clicks. Book actions go through [BookActionClickHelper], whose results the
 * screen collects; navigation ends with a [DismissEvent] on [dismissFlow].
 */
internal class ContextMenuViewModel(
    private val repository: ContextMenuRepository,
    val navigation: ContextMenuNavigation,
    val featureToggles: FeatureToggles,
    private val bookActionClickHelper: BookActionClickHelper,
    val loginStorage: LoginStorage,
    private val recommendationsRepository: RecommendationsRepository,
    val availabilityService: AvailabilityService,
) : ViewModel() {

    private val contextMenuState = MutableStateFlow<ContextMenuLoadState>(ContextMenuLoadState.Loading)
    val contextMenuStateFlow: StateFlow<ContextMenuLoadState> = contextMenuState

    val bookActionClickResultFlow: Flow<BookActionClickResult> = bookActionClickHelper.bookActionClickResult

    private val snackbar = MutableSharedFlow<Int>()
    val snackbarFlow: Flow<Int> = snackbar

    private val dismiss = MutableSharedFlow<DismissEvent>()
    val dismissFlow: Flow<DismissEvent> = dismiss

    /**
     * Follows the user's state of the book until the menu closes; each state rebuilds the
     * sections. A failing source leaves the menu with its header only.
     */
    suspend fun loadData(book: Book, config: ContextMenuConfig) {
        contextMenuState.value = ContextMenuLoadState.Loading
        repository.fetchData(book)
            .catch { contextMenuState.value = ContextMenuLoadState.Error }
            .collect { data ->
                contextMenuState.value = ContextMenuLoadState.Loaded(sectionStates(data, config), data)
            }
    }

    suspend fun handleBookHeaderClicked(context: Context, action: ClickAction.BookHeader) {
        navigateAndDismiss { navigation.navigateToBookDetailsScreen(action.book, context) }
    }

    suspend fun handleAuthorClicked(context: Context, action: ClickAction.Author) {
        navigateAndDismiss { navigation.navigateToAuthorScreen(context, action.authors) }
    }

    suspend fun handleSeriesClicked(context: Context, action: ClickAction.Series) {
        navigateAndDismiss { navigation.navigateToSeriesScreen(context, action.series) }
    }

    suspend fun handleShareClicked(context: Context, book: Book) {
        dismiss.emit(DismissEvent(onDismiss = { context.shareText(book.title, book.shareUrl) }))
    }

    suspend fun handleDownloadClicked(book: Book) {
        bookActionClickHelper.downloadClicked(book)
    }

    suspend fun handleSaveOrRemoveClicked(contextMenuData: ContextMenuData) {
        val action =
            if (contextMenuData.userBookState.isSaved) BookAction.RemoveFromMyBooks else BookAction.SaveToMyBooks
        bookActionClickHelper.saveOrRemoveClicked(contextMenuData.book, action)
    }

    suspend fun handleHistoryClicked(contextMenuData: ContextMenuData) {
        val action =
            when (historyStatus(contextMenuData.userBookState)) {
                HistoryStatus.AddedToHistory -> BookAction.RemoveFromHistory
                HistoryStatus.RemovedFromHistory -> BookAction.MoveToHistory
                HistoryStatus.MarkedRead -> BookAction.MarkAsRead
                HistoryStatus.MarkedUnread -> BookAction.UnmarkAsRead
            }
        bookActionClickHelper.readOrHistoryClicked(contextMenuData.book, action)
    }

    suspend fun handleHideRecommendation(recommendationDislike: RecommendationDislike) {
        recommendationsRepository.recommendationsWorkManager.dislikeRecommendation(recommendationDislike)
        // Right after the work is queued, before the worker has run.
        dismiss.emit(DismissEvent())
        snackbar.emit(R.string.book_context_menu_recommendation_hidden)
    }

    /**
     * Opens the error report for the edition of the given format; a downloaded book is reported
     * as read from its files, any other as streamed.
     */
    suspend fun handleReportClicked(
        activity: BraleVelResultReceiverActivity,
        book: Book,
        reportFormat: Book.Edition.Format,
        downloadStatus: DownloadStatus,
    ) {
        val isbn = book.editions.firstOrNull { it.format == reportFormat }?.isbn ?: return
        val format = if (downloadStatus == DownloadStatus.Downloaded) BraleVelFormat.Downloaded else BraleVelFormat.Streaming
        navigateAndDismiss { navigation.navigateToReportError(activity, BraleVelExtras(book.id, isbn, format)) }
    }

    private suspend fun navigateAndDismiss(navigate: () -> Unit) {
        dismiss.emit(DismissEvent(isNavigationAction = true, onDismiss = navigate))
    }

    companion object {
        /**
         * The menu's sections in their order: save, download (left out when the book has no
         * edition to download), history, author, series, share, report an error and hide
         * recommendation, each of the last five only when the config and the book allow it.
         */
        fun sectionStates(data: ContextMenuData, config: ContextMenuConfig): List<SectionState> {
            val book = data.book
            val downloadStatus = downloadStatus(book, data.userBookState)
            return buildList {
                add(SectionState.SaveSection(saveStatus(data.userBookState)))
                if (downloadStatus != DownloadStatus.Unavailable) {
                    add(SectionState.DownloadSection(downloadStatus, book))
                }
                add(SectionState.HistorySection(historyStatus(data.userBookState)))
                if (config.enableNavigationToAuthor && book.authors.isNotEmpty()) {
                    add(SectionState.AuthorSection(book.authors))
                }
                val series = book.series
                if (config.enableNavigationToSeries && series != null) {
                    add(SectionState.SeriesSection(series))
                }
                add(SectionState.ShareSection(book))
                if (config.reportAnErrorFormat != null) {
                    add(SectionState.ReportErrorSection(book, downloadStatus))
                }
                config.recommendationDislike?.let { add(SectionState.HideRecommendationSection(it)) }
            }
        }

        /** A saved book with reading progress shows it as a whole percentage. */
        fun saveStatus(state: UserBookState): SaveStatus {
            val progress = state.progress
            return when {
                !state.isSaved -> SaveStatus.NotSaved
                progress != null && progress > 0 -> SaveStatus.SavedWithProgress((progress * 100).roundToInt())
                else -> SaveStatus.Saved
            }
        }

        /**
         * The status the history section shows, named by the action it offers: a finished book can
         * leave the history, a book marked as read can be unmarked, a started book can be moved to
         * the history and an unstarted one marked as read.
         */
        fun historyStatus(state: UserBookState): HistoryStatus = when {
            state.isFinished -> HistoryStatus.AddedToHistory
            state.isMarkedAsRead -> HistoryStatus.MarkedUnread
            (state.progress ?: 0.0) > 0 -> HistoryStatus.RemovedFromHistory
            else -> HistoryStatus.MarkedRead
        }

        /**
         * Downloading while any of the book's editions downloads, downloaded once every edition
         * is, and unavailable for a book without editions.
         */
        fun downloadStatus(book: Book, state: UserBookState): DownloadStatus {
            if (book.editions.isEmpty()) return DownloadStatus.Unavailable
            val editionStates = book.editions.map { edition ->
                state.downloads.firstOrNull { it.isbn == edition.isbn }?.downloadState ?: DownloadState.NotDownloaded
            }
            return when {
                editionStates.any { it is DownloadState.Downloading } -> DownloadStatus.Downloading
                editionStates.all { it == DownloadState.Downloaded } -> DownloadStatus.Downloaded
                else -> DownloadStatus.NotDownloaded
            }
        }
    }
}
