/*
 * Works out, for a book-details screen and a home screen, whether the listen and read buttons are
 * shown, enabled and marked as the latest format. The details screen gets its book from loadBook,
 * and the home screen gets it from the repository's currently-reading LiveData. Each book is
 * reduced to a list of edition ISBNs, which is switched into the download manager's LiveData to
 * get download states per edition. A MediatorLiveData then rebuilds a ConsumeButtonsViewState from
 * the book, the network flag and those download states (plus the bookmark on home) whenever any of
 * them emits. listenToBook turns the consumption handler's flow into LiveData, while readBook
 * passes straight to the same handler.
 */
package com.jalvolin.android.consumebuttons

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.consumption.BookConsumptionActionHandler
import com.jalvolin.android.consumption.ListenToBookState
import com.jalvolin.common.LoadState
import com.jalvolin.common.consumebuttons.AbstractConsumeButtonsViewModel
import com.jalvolin.common.consumebuttons.ConsumeButtonsViewState
import com.jalvolin.common.consumebuttons.di.ConsumeButtonsComponent
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.contributors.BookEditions
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.BookService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.extensions.toEditionDownloadState
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.MyBooksRepository
import com.jalvolin.userbooks.repository.UserBooksRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class ConsumeButtonsViewModel(
    private val bookService: BookService,
    private val downloadManager: DownloadManager,
    private val networkConnectionLiveData: LiveData<Boolean>,
    private val userBooksRepository: UserBooksRepository,
    myBooksRepository: MyBooksRepository,
    private val bookConsumptionActionHandler: BookConsumptionActionHandler,
) : AbstractConsumeButtonsViewModel() {

  class Factory(
      private val context: Context,
  ) : AbstractFactory() {
    /**
     * Casts the component's view model to T without a check, so it only works when that component
     * returns a ConsumeButtonsViewModel and the application context implements ComponentFetcher;
     * otherwise a ClassCastException is thrown.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return (context.applicationContext as ComponentFetcher)
          .fetchComponent(ConsumeButtonsComponent::class.java)
          .consumeButtonsMenuViewModel()
              as T
    }
  }

  /**
   * Stays null until loadBook succeeds and is reset to null on failure; either way detailsState
   * becomes HideButtons.
   */
  private val bookDetailsBookMutableLiveData = MutableLiveData<Book?>()

  private val currentlyReading = myBooksRepository.currentlyReadingBookLiveData

  /**
   * Starts false and is only ever posted true, on PrepareSuccess.
   */
  private val playerPrepareSuccessMutableLiveData = MutableLiveData(false)
  private val liveListenLoadStateMutable = MutableLiveData<LoadState<Unit>>()

  override val liveListenLoadState: LiveData<LoadState<Unit>>
    get() = liveListenLoadStateMutable

  override val livePlayerPrepareSuccess: LiveData<Boolean>
    get() = playerPrepareSuccessMutableLiveData

  /**
   * Follows the bookmark of the currently-reading book; any non-Success load state swaps in an
   * empty MutableLiveData, so homeState then reads a null bookmark.
   */
  private val bookmark =
      currentlyReading
          .switchMap { loadState ->
            when (loadState) {
              is LoadState.Success -> {
                // A Success with no book yields null, so switchMap drops its source and bookmark
                // keeps its last value.
                loadState.item?.let { currentBook ->
                  userBooksRepository.bookmarkLiveData(currentBook.id)
                }
              }
              else -> MutableLiveData<Bookmark?>()
            }
          }
          .distinctUntilChanged()

  /**
   * distinctUntilChanged keeps an unchanged ISBN list from restarting the download query in
   * detailsEditionDownloadStates.
   */
  private val detailsEditionIsbns =
      bookDetailsBookMutableLiveData
          .map { book -> if (book != null) BookEditions.getIsbns(book) else emptyList() }
          .distinctUntilChanged()

  /**
   * Loading and Error both map to an empty list, so the download query is switched to no ISBNs
   * while the book reloads.
   */
  private val homeEditionIsbns =
      currentlyReading
          .map { loadState ->
            when (loadState) {
              is LoadState.Success -> {
                loadState.item?.let { book -> BookEditions.getIsbns(book) } ?: emptyList()
              }
              else -> emptyList()
            }
          }
          .distinctUntilChanged()

  /**
   * Each new ISBN list replaces the previous download subscription, and the file results are
   * converted into per-edition states for exactly those ISBNs.
   */
  private val detailsEditionDownloadStates: LiveData<List<EditionDownloadState>> =
      detailsEditionIsbns.switchMap { isbns ->
        downloadManager.liveByIsbns(isbns).map { downloadFiles ->
          downloadFiles.toEditionDownloadState(isbns)
        }
      }

  private val homeEditionDownloadStates: LiveData<List<EditionDownloadState>> =
      homeEditionIsbns.switchMap { isbns ->
        downloadManager.liveByIsbns(isbns).map { downloadFiles ->
          downloadFiles.toEditionDownloadState(isbns)
        }
      }

  override val detailsState: LiveData<ConsumeButtonsViewState> =
      MediatorLiveData<ConsumeButtonsViewState>()
          .apply {
            // Reads the current value of every source instead of the emitted one, so any trigger
            // yields a state from the latest book, network and downloads. Example: offline with
            // only the audiobook downloaded gives isAudioBookEnabled true and isEbookEnabled
            // false.
            fun updateState() {
              val currentBook = bookDetailsBookMutableLiveData.value
              if (currentBook == null) {
                value = ConsumeButtonsViewState.HideButtons
                return
              }

              // A network flag that has not emitted yet counts as offline.
              val networkOn = networkConnectionLiveData.value ?: false
              val downloadStates = detailsEditionDownloadStates.value ?: emptyList()

              val isAudioBookDownloaded =
                  BookEditions.isAudioBookDownloaded(downloadStates, currentBook)
              val isEbookDownloaded = BookEditions.isEbookDownloaded(downloadStates, currentBook)

              value =
                  ConsumeButtonsViewState.ButtonsState(
                      currentBook = currentBook,
                      isLatestAudioBook = BookEditions.hasAudioBook(currentBook),
                      isLatestEbook = BookEditions.hasEbook(currentBook),
                      isAudioBookEnabled = networkOn || isAudioBookDownloaded,
                      isEbookEnabled = networkOn || isEbookDownloaded,
                  )
            }

            // All three sources call the same rebuild, and the outer distinctUntilChanged
            // suppresses identical results.
            addSource(networkConnectionLiveData) { updateState() }
            addSource(detailsEditionDownloadStates) { updateState() }
            addSource(bookDetailsBookMutableLiveData) { updateState() }
          }
          .distinctUntilChanged()

  /**
   * Unlike detailsState, the latest-format flags come from the bookmark's latestFormat, so a
   * missing bookmark leaves both false.
   */
  override val homeState: LiveData<ConsumeButtonsViewState> =
      MediatorLiveData<ConsumeButtonsViewState>()
          .apply {
            val distinctCurrentlyReading = currentlyReading.distinctUntilChanged()

            fun updateState() {
              // Loading and Error set nothing, so the previous buttons stay visible while the
              // currently-reading book reloads.
              when (val loadState = distinctCurrentlyReading.value) {
                is LoadState.Success -> {
                  val currentBook = loadState.item
                  if (currentBook == null) {
                    value = ConsumeButtonsViewState.HideButtons
                    return
                  }

                  val networkOn = networkConnectionLiveData.value ?: false
                  val downloadStates = homeEditionDownloadStates.value ?: emptyList()

                  val isAudioBookDownloaded =
                      BookEditions.isAudioBookDownloaded(downloadStates, currentBook)
                  val isEbookDownloaded = BookEditions.isEbookDownloaded(downloadStates, currentBook)

                  value =
                      ConsumeButtonsViewState.ButtonsState(
                          currentBook = currentBook,
                          isLatestAudioBook =
                              bookmark.value?.latestFormat == Book.Edition.Format.AudioBook,
                          isLatestEbook = bookmark.value?.latestFormat == Book.Edition.Format.Ebook,
                          isAudioBookEnabled = networkOn || isAudioBookDownloaded,
                          isEbookEnabled = networkOn || isEbookDownloaded,
                      )
                }
                else -> Unit
              }
            }

            addSource(networkConnectionLiveData) { updateState() }
            addSource(homeEditionDownloadStates) { updateState() }
            addSource(distinctCurrentlyReading) { updateState() }
            addSource(bookmark) { updateState() }
          }
          .distinctUntilChanged()

  /**
   * Each event is mapped to a LoadState; postValue delivers it on the main thread whatever
   * dispatcher the flow emits on. AudioPlayerStarted changes no state.
   */
  override fun listenToBook(book: Book) {
    viewModelScope.launch {
      bookConsumptionActionHandler.listenToBook(book.id).collect { event ->
        when (event) {
          is ListenToBookState.Preparing -> {
            liveListenLoadStateMutable.postValue(LoadState.Loading)
          }
          is ListenToBookState.PrepareSuccess -> {
            liveListenLoadStateMutable.postValue(LoadState.Success(Unit))
            playerPrepareSuccessMutableLiveData.postValue(true)
          }
          is ListenToBookState.AudioPlayerStarted -> {}
          is ListenToBookState.Error -> {
            liveListenLoadStateMutable.postValue(LoadState.Error(event.throwable))
          }
        }
      }
    }
  }

  /**
   * A Success posts the fetched book and a Failure posts null. Any other result leaves the
   * previous book in place.
   */
  override fun loadBook(bookId: Int) {
    viewModelScope.launch {
      val bookResult: FetchResult<Book> = bookService.getBookResult(bookId)
      if (bookResult is FetchResult.Success) {
        bookDetailsBookMutableLiveData.postValue(bookResult.value)
      } else if (bookResult is FetchResult.Failure) {
        Timber.d("Failed to load book $bookId")
        bookDetailsBookMutableLiveData.postValue(null)
      }
    }
  }

  /**
   * Delegates directly and updates none of this view model's LiveData.
   */
  override fun readBook(activity: FragmentActivity, book: Book) {
    bookConsumptionActionHandler.readBook(activity, book)
  }
}
