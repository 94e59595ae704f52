/*
 * Holds the reader screen's state. Text sources, style storage, preferences and repositories come
 * in through the constructor. Most other state is exposed as a flow or LiveData with a mutable
 * backing field that other code writes. Derived streams combine LiveData and map the result
 * through ReaderMiscCallbacks. The active navigation item is kept in a mediator fed by both the
 * navigation items and the table of contents. Construction also launches a ViewModelCollector in
 * viewModelScope, so that work is cancelled when the view model is cleared.
 */
package quanenex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.book.repository.BookRepository
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import common.LiveDataUtils
import dependencies.ReaderDependencies
import app.profile.IndexedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.download3.ReaderMiscCallbacks
import app.myhistory.FunctionObserver
import app.state.TypedHolder
import app.reader.state.EbookNavigationItem
import app.reader.state.PageInfo
import app.reader.state.ReaderMediaOverlayState
import app.reader.state.ReaderSession
import app.reader.state.TableOfContentsInfo
import app.ebook.prepare.EbookProgressSynchronizer
import text.TextSource

class QuaneNexViewModel(
    val primaryTextSource: TextSource,
    val secondaryTextSource: TextSource,
    val styleStorage: EbookStyleStorage,
    val readerPreferences: TypedHolder,
    val bookRepository: BookRepository,
    val progressSynchronizer: EbookProgressSynchronizer,
    dependencies: ReaderDependencies
) : ViewModel() {
    var restored = false

    /**
     * Starts at Initial; bookmarkSync is its read-only view.
     */
    val mutableBookmarkSync = MutableStateFlow(BookmarkSynched.Initial)
    val bookmarkSync: StateFlow<BookmarkSynched> = mutableBookmarkSync.asStateFlow()
    /**
     * Seeded once with the style stored at construction time.
     */
    val mutableReaderStyle = MutableStateFlow(styleStorage.getReaderStyle())
    /**
     * readerStyle is the same object as mutableReaderStyle, not a read-only view, so writes
     * through either name reach the same collectors.
     */
    val readerStyle = mutableReaderStyle
    val indexedFlow = IndexedFlow(dependencies.indexSource, 17)
    /**
     * ReaderClickListener moves this session through its back and forward stacks and then invokes
     * its onChanged callback.
     */
    val readerSession = ReaderSession(ProgressObserver(this, 0))
    val busy = MutableLiveData(false)
    val mutableReaderEvent = SingleLiveEvent<Any>()
    val readerEvent = mutableReaderEvent
    /**
     * When false, the settings button shows a toast instead of opening the settings dialog.
     */
    var settingsEnabled = true
    val mutableMessageEvent = SingleLiveEvent<Any>()
    val messageEvent = mutableMessageEvent
    val mutableReaderInfo = MutableLiveData<Any>()
    val readerInfo: LiveData<Any> = mutableReaderInfo
    val mutableTableOfContents = MutableLiveData(TableOfContentsInfo(emptyList()))
    val tableOfContents: LiveData<TableOfContentsInfo> = mutableTableOfContents
    val mutableSelectionLive = MutableLiveData<PageInfo>()
    val selectionLive: LiveData<PageInfo> = mutableSelectionLive
    val mutableDialogEvent = SingleLiveEvent<Any>()
    val dialogEvent = mutableDialogEvent
    val mutableSearchState = MutableLiveData<Any>()
    val searchState: LiveData<Any> = mutableSearchState
    val mutableHighlights = MutableLiveData<Any>()
    val highlights: LiveData<Any> = mutableHighlights
    val mutableReaderError = MutableLiveData<Any>()
    val readerError: LiveData<Any> = mutableReaderError
    val uiSettingsMutable = MutableLiveData(ReaderMediaOverlayState(false, false))
    /**
     * The combined value is passed through ReaderMiscCallbacks(6). combinedReaderState below
     * builds on this result together with outerFlow.
     */
    val combinedUiState: LiveData<ReaderMediaOverlayState> =
        LiveDataUtils.combine(uiSettingsMutable, selectionLive).map(ReaderMiscCallbacks(6))
    val outerFlow = MutableStateFlow(false)
    /**
     * distinctUntilChanged drops an emission equal to the previous value, so observers only see
     * real changes.
     */
    val combinedReaderState =
        LiveDataUtils.combine(combinedUiState, outerFlow.asLiveData()).map(ReaderMiscCallbacks(7)).distinctUntilChanged()
    val mutableNavigation = MutableLiveData<Any>()
    /**
     * Like any mapped LiveData, navigationItems only keeps its value current while it has an
     * active observer. The mediator in init supplies one once activeNavigationItem is observed.
     */
    val navigationItems: LiveData<List<EbookNavigationItem>> = mutableNavigation.map(ReaderMiscCallbacks(8))
    val liveReaderStyle = styleStorage.liveReaderStyle()
    val activeNavigationItem: LiveData<EbookNavigationItem?>

    /**
     * Runs after the property initializers above it, so navigationItems and tableOfContents
     * already exist when they are added as sources.
     */
    init {
        val mediator = MediatorLiveData<EbookNavigationItem?>()
        val onItemsChanged = ViewModelObserver(this, mediator, 0)
        // Both sources feed the same mediator, so a change to either the items or the table of
        // contents is seen.
        mediator.addSource(navigationItems, FunctionObserver(6, onItemsChanged))
        val onTableOfContentsChanged = ViewModelObserver(this, mediator, 1)
        mediator.addSource(tableOfContents, FunctionObserver(6, onTableOfContentsChanged))
        // Observers are not notified again when the same item is chosen twice in a row.
        activeNavigationItem = mediator.distinctUntilChanged()
        viewModelScope.launch(block = ViewModelCollector(this, null))
    }

    /**
     * loadPage writes this with postValue, which allows the write to come from a background
     * thread.
     */
    val mutablePageText = MutableLiveData<String>()
    val pageText: LiveData<String> = mutablePageText

    companion object {
        // Selects the navigation item whose id matches the last active table-of-contents entry.
        @JvmStatic
        fun updateActiveItem(viewModel: QuaneNexViewModel, mediator: MediatorLiveData<EbookNavigationItem?>) {
            // navigationItems only holds a current value while it is observed, as described above.
            val items = viewModel.navigationItems.value
            val activeIds = viewModel.tableOfContents.value?.eventActiveItem
            // If either list is null or empty, nothing is written and the mediator keeps its
            // previous item.
            if (!items.isNullOrEmpty() && !activeIds.isNullOrEmpty()) {
                // Only the last active id is used. For example, active ids [3, 7] give lastId 7.
                val lastId = activeIds.last().toInt()
                // When no item has that id, the mediator is set to null. Setting value directly
                // requires the main thread.
                mediator.value = items.firstOrNull { it.id == lastId }
            }
        }
    }
}
