package com.jalvolin.android.quanenex.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.quanenex.EbookBookmarkFetcher
import com.jalvolin.android.quanenex.EbookProgressReporter
import com.jalvolin.android.quanenex.models.EbookJumpStack
import com.jalvolin.android.quanenex.models.EbookNavigationItem
import com.jalvolin.android.quanenex.models.EbookProgress
import com.jalvolin.android.quanenex.models.PageInfo
import com.jalvolin.android.quanenex.models.ReaderMediaOverlayState
import com.jalvolin.android.quanenex.models.TableOfContentsInfo
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.android.quanenex.telnetro.extensions.appendChildren
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.live_data.SingleLiveEvent
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.hints.repository.Hint
import com.jalvolin.hints.repository.HintsRepository
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reader's state. Both the progress reporter and the bookmark fetcher are usually one
 * AppEbookDomainLogicHandler; the TelnetroReader writes the reader's events into this bridge.
 */
class QuaneNexViewModel(
    private val ebookProgressReporter: EbookProgressReporter,
    private val ebookBookmarkFetcher: EbookBookmarkFetcher,
    private val ebookStyleStorage: EbookStyleStorage,
    private val ioDispatcher: CoroutineDispatcher,
    private val hintsRepository: HintsRepository,
    private val bookStorageRepository: BookStorageRepository,
) : ViewModel(), QuaneNexLiveDataBridge {
    override val errorLiveEvent = SingleLiveEvent<Exception>()
    override val externalLinkLiveEvent = SingleLiveEvent<String>()
    override val publicationNavigationMutableLiveData = MutableLiveData<ReaderPublicationNavigationData>()
    override val tableOfContentsInfoMutableLiveData = MutableLiveData(TableOfContentsInfo())
    override val readerMediaOverlayStateMutableLiveData = MutableLiveData(ReaderMediaOverlayState())
    override val shouldPreferLandscapeModeMutable = MutableLiveData<Event<Boolean>>()
    override val screenClickLiveEvent = SingleLiveEvent<Pair<Double, Double>>()
    override val pageInfoMutableLiveData = MutableLiveData<PageInfo>()
    override val readerMediaOverlayErrorMutable = MutableStateFlow(false)

    val readerStyleLiveData: LiveData<EbookStyle> = ebookStyleStorage.liveReaderStyle()

    /**
     * The table of contents in reading order, each entry before its children; other navigation
     * collections are left out.
     */
    val tableOfContents: LiveData<List<EbookNavigationItem>> =
        publicationNavigationMutableLiveData.map { navigation ->
            val tableOfContents = ArrayList<EbookNavigationItem>()
            navigation.navigationCollections
                .filter { it.type == NavigationCollectionType.TOC }
                .forEach { collection -> collection.children.forEach { it.appendChildren(tableOfContents) } }
            tableOfContents
        }

    /**
     * The chapter being read: the entry of the last active table-of-contents id. It is recomputed
     * when either the entries or the active ids change, and keeps its value while one is missing.
     */
    val activeNavigationItem: LiveData<EbookNavigationItem?> =
        MediatorLiveData<EbookNavigationItem?>().apply {
            addSource(tableOfContents) { updateActiveItem(this) }
            addSource(tableOfContentsInfoMutableLiveData) { updateActiveItem(this) }
        }.distinctUntilChanged()

    /** Whether the toolbar and the bottom controls show; a tap in the middle of a page toggles it. */
    val controlsVisible = MutableLiveData(true)

    val consumptionBlockedEvent = SingleLiveEvent<ProgressStopReason>()
    val remoteBookmarkEvent = SingleLiveEvent<String>()

    val jumpStackLiveData = MutableLiveData<EbookJumpStack>()
    val jumpStack = EbookJumpStack { jumpStackLiveData.value = it }

    private fun updateActiveItem(activeItem: MediatorLiveData<EbookNavigationItem?>) {
        val items = tableOfContents.value
        val activeIds = tableOfContentsInfoMutableLiveData.value?.activeIds
        if (!items.isNullOrEmpty() && !activeIds.isNullOrEmpty()) {
            // No entry with that id sets null rather than keeping the previous chapter.
            activeItem.value = items.firstOrNull { it.id == activeIds.last() }
        }
    }

    fun toggleControls() {
        controlsVisible.value = controlsVisible.value != true
    }

    /** Posts the progress (debounced by the reporter); a blocked post comes back as an event. */
    fun reportProgress(progress: EbookProgress) {
        ebookProgressReporter.reportEbookProgress(progress) { reason -> consumptionBlockedEvent.postValue(reason) }
    }

    fun startNewSession() = ebookProgressReporter.startNewSession()

    suspend fun localBookmark(bookId: Int): String? =
        withContext(ioDispatcher) { ebookBookmarkFetcher.getLocalBookmark(bookId) }

    /** Offers a remote position newer than the local one, if there is one. */
    fun checkRemoteBookmark(bookId: Int) {
        viewModelScope.launch {
            val remoteBookmark = withContext(ioDispatcher) { ebookBookmarkFetcher.fetchNewerRemoteBookmark(bookId) }
            if (remoteBookmark != null) {
                remoteBookmarkEvent.value = remoteBookmark
            }
        }
    }

    suspend fun loadBook(bookId: Int): Book? = withContext(ioDispatcher) { bookStorageRepository.loadBook(bookId) }

    /** The media-controls hint shows once its attempts reach the hint's threshold, and then only once. */
    fun shouldPresentMediaControlsHint(): Boolean {
        val shouldBePresented = hintsRepository.shouldBePresented(Hint.EBookMediaControls)
        if (shouldBePresented) {
            hintsRepository.registerHasBeenPresented(Hint.EBookMediaControls)
        }
        return shouldBePresented
    }

    /** Keeps the jump stack's current position at the place being read. */
    fun updateReadingPosition(position: EbookJumpStack.Position) {
        jumpStack.currentPosition = position
    }

    /**
     * A jump (a link, a table-of-contents entry) puts the place being read on the back stack and
     * drops the forward stack. Nothing is recorded before a reading position is known.
     */
    fun registerJump(target: EbookJumpStack.Position) {
        val current = jumpStack.currentPosition ?: return
        jumpStack.backStack.add(current)
        jumpStack.forwardStack.clear()
        jumpStack.currentPosition = target
        jumpStack.onJumpStackChanged(jumpStack)
    }

    /** Like a browser's back: the current position moves onto the forward stack. */
    fun jumpBack(): EbookJumpStack.Position? = move(jumpStack.backStack, jumpStack.forwardStack)

    fun jumpForward(): EbookJumpStack.Position? = move(jumpStack.forwardStack, jumpStack.backStack)

    private fun move(
        from: MutableList<EbookJumpStack.Position>,
        to: MutableList<EbookJumpStack.Position>,
    ): EbookJumpStack.Position? {
        val current = jumpStack.currentPosition ?: return null
        val target = from.removeLastOrNull() ?: return null
        to.add(current)
        jumpStack.currentPosition = target
        jumpStack.onJumpStackChanged(jumpStack)
        return target
    }
}
