package com.jalvolin.android.quanenex.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import bookmarks.BookmarkHandler
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import data.AnalyticsTracker
import data.BookSessionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import livedata.combineLatest
import liveevent.SingleLiveEvent
import readerdata.EbookReaderRepository
import readerdata.EbookSessionHandler
import readerdata.ReaderRepository
import readerdata.ReaderSettingsRepository
import readermodel.Chapter
import readermodel.ChapterIndex
import readermodel.ChapterLoader
import readermodel.ChapterPage
import readermodel.Chapters
import readermodel.ReaderMenu
import readermodel.ReaderProgress
import readermodel.ReaderStyleInput
import readerpaging.ReaderPagingConfig
import readerui.ReaderCallbacks

/**
 * Both repository parameters take an EbookReaderRepository; they are stored below under the
 * narrower reader and settings interfaces.
 */
class QuaneNexViewModel(
    readerRepository: EbookReaderRepository,
    readerSettingsRepository: EbookReaderRepository,
    private val ebookStyleStorage: EbookStyleStorage,
    private val bookmarkHandler: BookmarkHandler,
    private val analyticsTracker: AnalyticsTracker,
    bookSessionHandler: EbookSessionHandler,
    pagingConfig: ReaderPagingConfig,
) : ViewModel(), ReaderCallbacks {
    private var isPositionRestored = false

    private val readerRepository: ReaderRepository = readerRepository
    private val readerSettingsRepository: ReaderSettingsRepository = readerSettingsRepository
    private val bookSessionHandler: BookSessionHandler = bookSessionHandler

    private val readerStyleState = MutableStateFlow(ebookStyleStorage.getReaderStyle())

    val readerStyleFlow = readerStyleState
    val pagingSource = pagingConfig.pageUpdates.map { it != null }

    /**
     * The lambda reads readerStyleState each time it runs, so the loader sees style updates made
     * after construction.
     */
    val chapterLoader = ChapterLoader { readerStyleState.value }

    val isFetchingState = MutableLiveData(false)

    private val errorEvents = SingleLiveEvent<Throwable>()
    val errorFlow = errorEvents

    private var isFirstLoad = true
    private val navigationEvents = SingleLiveEvent<EbookNavigation>()
    val navigationFlow = navigationEvents
    val chaptersState = MutableLiveData<Chapters?>()
    val chaptersLiveData = chaptersState

    val pageState = MutableLiveData(ChapterPage(emptyList()))
    val pageLiveData = pageState

    val progressState = MutableLiveData<ReaderProgress>()
    val progressLiveData = progressState

    private val shareEvents = SingleLiveEvent<ReaderProgress>()
    val shareFlow = shareEvents

    val menuState = MutableLiveData<ReaderMenu>()
    val menuLiveData = menuState

    val settingsState = MutableLiveData<ReaderSettings?>()
    val settingsLiveData = settingsState

    val styleState = MutableLiveData<ReaderStyleInput>()
    val styleLiveData = styleState

    val styleInputState = MutableLiveData(ReaderStyleInput(false, false))
    /**
     * Emits null until a progress value exists, so style input is exposed only once a reading
     * position is known.
     */
    val styleInputFlow =
        styleInputState.combineLatest(progressLiveData).map { (styleInput, progress) ->
            if (progress == null) null else styleInput
        }

    val selectedChapterState = MutableStateFlow(false)
    /**
     * Null while a chapter is selected; a null isSelected counts as not selected.
     * distinctUntilChanged stops repeated equal values from re-notifying observers.
     */
    val selectedChapterFlow =
        styleInputFlow.combineLatest(selectedChapterState.asLiveData()).map { (styleInput, isSelected) ->
            if (isSelected == true) null else styleInput
        }.distinctUntilChanged()

    val chapterIndexState = MutableLiveData<ChapterIndex>()
    val chapterIndexFlow = chapterIndexState.map { it.chapters }

    private val liveReaderStyle = ebookStyleStorage.liveReaderStyle()
    /**
     * Recomputed whenever either the chapter index or the page changes. distinctUntilChanged drops
     * unchanged results.
     */
    val selectedChapter =
        MediatorLiveData<Chapter?>().apply {
            addSource(chapterIndexFlow) { selectCurrentChapter(this) }
            addSource(pageLiveData) { selectCurrentChapter(this) }
        }.distinctUntilChanged()

    private val closeEvents = MutableLiveData<Boolean>()
    val closeFlow = closeEvents

    companion object {
        // Picks the chapter that starts at the last loaded page; leaves the value untouched while data is missing.
        private fun QuaneNexViewModel.selectCurrentChapter(selectedChapter: MediatorLiveData<Chapter?>) {
            val currentChapters = chapterIndexFlow.value
            val currentPages = pageLiveData.value?.charOffsets
            if (!currentChapters.isNullOrEmpty() && !currentPages.isNullOrEmpty()) {
                // This is an exact match on the page's last offset. For offsets [0, 1850], only a
                // chapter with charOffset 1850 is picked. No match sets null instead of keeping
                // the previous chapter.
                val currentPageCharOffset = currentPages.last().toInt()
                selectedChapter.value = currentChapters.firstOrNull { it.charOffset == currentPageCharOffset }
            }
        }
    }
}
