/*
 * Builds the book header's screen state. On construction it collects header data for the observed
 * book and turns each value into three StateFlows, for the cover, the consume buttons and the
 * action buttons, which the UI reads. Playback activity and cover-click enablement are derived
 * flows that start on first collection and then live as long as viewModelScope. User actions such
 * as saving are launched in viewModelScope and passed to top-level suspend functions that work
 * through the cast book controller. Subclasses add their own state and may override updateHeader.
 */
package app.bookheader

import com.jalvolin.android.bookheader.ActionButtonData
import com.jalvolin.android.bookheader.CoverData
import com.jalvolin.android.bookheader.HeaderDownloadStatus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.domain.consumption.EbookConsumptionActionHandler
import com.jalvolin.android.bookheader.repository.BookHeaderData
import app.collect.BookRepository
import app.cast.CastManager
import app.cast2.CastBookController
import app.playservices.PlayServicesChecker
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.domainmodels.isAudioBookOwnable
import com.jalvolin.domainmodels.isEbookOwnable
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.domainmodels.download.isAudioBookDownloaded
import com.jalvolin.domainmodels.download.isDownloaded
import com.jalvolin.domainmodels.download.isDownloading
import com.jalvolin.domainmodels.download.isEbookDownloaded
import com.jalvolin.domainmodels.userbookstate.isAudioBookOwned
import com.jalvolin.domainmodels.userbookstate.isEBookOwned
import com.jalvolin.domainmodels.userbookstate.isInMyBooks
import com.jalvolin.domainmodels.userbookstate.toSaveAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class BaseBookHeaderViewModel(
    val repository: BookRepository,
    val source: CastBookController,
    val audioPlayer: AudioPlayer,
    castManager : CastManager,
    val availabilityService: PlayServicesChecker,
    val ebookConsumptionActionHandler: EbookConsumptionActionHandler,
) : ViewModel() {

    val events = source.events
    /**
     * Maps the cast manager's download state through isPlaybackActive. mapLatest drops an
     * unfinished mapping when a newer state arrives. Lazily starts on the first collector and
     * stays active until viewModelScope ends, reading false before the first upstream value.
     */
    val playbackState = castManager.downloadState
            .mapLatest { isPlaybackActive(it) }
            .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * The three mutable flows start from DownloadDefaults values and change only in updateHeader.
     * The UI sees them only through their read-only views.
     */
    private val mutableButtonsData = MutableStateFlow(DownloadDefaults.CONSUME_BUTTONS_STATE)
    val buttonsData = mutableButtonsData.asStateFlow()

    private val mutableCoverData = MutableStateFlow(DownloadDefaults.DEFAULT_CONFIG)
    val coverData = mutableCoverData.asStateFlow()

    /**
     * Mirrors enableCoverClicks from the cover state. The initial true holds only until the first
     * collection, because coverData is a StateFlow and emits its current value at once.
     */
    val enabledState = coverData.map {
        it.enableCoverClicks
    }.stateIn(viewModelScope, SharingStarted.Lazily, true)

    private val mutableActionButtons = MutableStateFlow(DownloadDefaults.NOT_DOWNLOADED_STATE)
    val actionButtons = mutableActionButtons.asStateFlow()

    /**
     * Property initializers above run before this block, so the mutable flows exist before
     * updateHeader can be called. Subclass properties are not yet initialized here, so an override
     * of updateHeader must not rely on them if the launched coroutine runs immediately.
     */
    init {
        viewModelScope.launch {
            collectDownloadStates(this@BaseBookHeaderViewModel)
        }
    }

    /**
     * Called for each header value from collectDownloadStates. Each call replaces all three states
     * wholesale, and every replacement carries the same headerData.
     */
    open fun updateHeader(headerData: BookHeaderData) {
        mutableCoverData.value = CoverData(
            imageUrl = headerData.book.coverUrl,
            isSynched = headerData.book.isSynched(),
            progress = headerData.userBookState.progress,
            accessibilityTitle = headerData.book.title,
            enableCoverClicks = true,
            bookHeaderData = headerData,
        )

        // The lock shows for a format that can be owned but is not owned yet. For example, an
        // ownable audiobook that userBookState does not mark as owned gives showListenLockIcon =
        // true.
        val isAudioBookOwnable = headerData.let {
            it.book.isAudioBookOwnable() && !it.userBookState.isAudioBookOwned()
        }

        val isEbookOwnable = headerData.let {
            it.book.isEbookOwnable() && !it.userBookState.isEBookOwned()
        }

        mutableButtonsData.value = ConsumeButtonsData(
            showListenButton = headerData.book.hasAudioBook(),
            showReadButton = headerData.book.hasEbook(),
            showButtonsContainer = true,
            showListenLockIcon = isAudioBookOwnable,
            showReadLockIcon = isEbookOwnable,
            bookHeaderData = headerData,
        )

        val saved = headerData.userBookState.isInMyBooks()
        // Download status is derived from the per-edition download states of the user's copy.
        val status = getDownloadStatus(headerData.userBookState.downloads, headerData.book)

        mutableActionButtons.value = ActionButtonData(
            isSaved = saved,
            headerDownloadStatus = status,
            enableButtons = true,
            bookHeaderData = headerData,
        )
    }

    /**
     * Branch order matters. all {} is true on an empty list, so the isEmpty check must come first.
     * An active download outranks a partial download.
     */
    private fun getDownloadStatus(
        downloads: List<EditionDownloadState>,
        currentBook: Book
    ) = when {
        downloads.isEmpty() -> HeaderDownloadStatus.NotAvailable
        // A single-edition list whose one edition is downloaded ends here as
        // AllEditionsDownloaded.
        downloads.all { it.isDownloaded() } -> HeaderDownloadStatus.AllEditionsDownloaded
        downloads.any { it.isDownloading() } -> HeaderDownloadStatus.Downloading
        // Per-format results need at least two editions. A two-edition list with only the
        // audiobook downloaded and nothing downloading gives AudioBookDownloaded. A one-edition
        // list that is not downloaded falls through to NotDownloaded.
        downloads.size > 1 && downloads.isAudioBookDownloaded(currentBook) -> HeaderDownloadStatus.AudioBookDownloaded
        downloads.size > 1 && downloads.isEbookDownloaded(currentBook) -> HeaderDownloadStatus.EBookDownloaded
        else -> HeaderDownloadStatus.NotDownloaded
    }

    fun saveBook(data: BookHeaderData) {
        // The save action is computed from the state passed in, before the coroutine starts. A
        // later state change therefore does not alter this click.
        val action = data.userBookState.toSaveAction()
        val book = data.book
        viewModelScope.launch {
            // The qualified name targets the top-level function in SaveBookCoroutine.kt, not this
            // member.
            app.bookheader.saveBook(this@BaseBookHeaderViewModel, book, action)
        }
    }

    /**
     * The result comes only from whether the auth repository holds a token. No connectivity is
     * checked here.
     */
    fun isOnline(): Boolean {
        return repository.authRepository.hasToken()
    }

}
