/*
 * Loads one book for a details screen by book object, id or ISBN, and keeps the newest result in a
 * single state flow. Each load function returns a cold flow that emits a loading state and then a
 * result, copying every emitted value into that state through onEach, so nothing changes until the
 * caller collects it. The current book, latest reviews and dynamic content items are all derived
 * from that state. They re-run their fetches whenever a new distinct result is stored.
 */
package com.jalvolin.android.bookheader.repository

import com.jalvolin.api.service.ApiDynamicContentRemoteDataSource
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.remote.DynamicContentRemoteDataSource
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domain.repository.ReviewsRepository
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.userbookstate.LoadUserBookStateConfig
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class BookDetailsRepository(
  authRepository: AuthRepository,
  private val bookRepository: BookRepository,
  private val reviewsRepository: ReviewsRepository,
  dynamicContentRemoteDataSource: ApiDynamicContentRemoteDataSource,
  userBookRepository: DefaultUserBookStateRepository,
  val marketStorage: MarketStorage,
) : BaseBookHeaderRepository(userBookRepository, authRepository) {

  private val dynamicContentRemoteDataSource: DynamicContentRemoteDataSource =
    dynamicContentRemoteDataSource

  /**
   * Starts as Loading with no book, so currentBookFlow emits nothing until a load is collected.
   */
  private val _bookResultsFlow =
    MutableStateFlow<BookDetailsResult>(BookDetailsResult.Loading(null))

  /** The newest load result, read by the details screen. */
  val bookResultsFlow: StateFlow<BookDetailsResult> = _bookResultsFlow

  /**
   * ErrorIsbn has no book and Loading(null) has a null one; mapNotNull drops both, so collectors
   * keep the last book they saw.
   */
  override val currentBookFlow: Flow<Book> = _bookResultsFlow.mapNotNull { result ->
    when (result) {
      is BookDetailsResult.Success -> result.book
      is BookDetailsResult.ErrorIsbn -> null
      is BookDetailsResult.ErrorBookId -> result.partialBook
      is BookDetailsResult.Loading -> result.partialBook
    }
  }

  /**
   * Only fully loaded books with at least one edition trigger a review fetch; transformLatest
   * cancels an unfinished fetch when a newer book arrives.
   */
  val latestReviewItemFlow = currentBookFlow
    .filter { !it.isPartiallyLoaded }
    .filter { book -> book.editions.isNotEmpty() }
    .transformLatest { book ->
      val reviews = reviewsRepository.fetchLatestReviews(book.id)
      emit(
        LatestReviewItem(
          reviews = reviews,
          isActiveSubscription = reviewsRepository.profileStorage.getCurrentProfile()?.isActive == true,
          book = book,
        )
      )
    }

  /**
   * Because map on a state flow is cold, each collector performs its own content fetch for every
   * Success it receives.
   */
  val dynamicContentItems = _bookResultsFlow.map { result ->
    when (result) {
      is BookDetailsResult.ErrorBookId -> {
        LoadState.Error(result.throwable)
      }

      is BookDetailsResult.ErrorIsbn -> {
        LoadState.Error(result.throwable)
      }

      is BookDetailsResult.Loading -> {
        LoadState.Loading
      }

      is BookDetailsResult.Success -> {
        val appViewUrl = result.book.appViewUrl
        // A Success whose appViewUrl is null or empty becomes an error instead of a fetch.
        if (appViewUrl.isNullOrEmpty()) {
          LoadState.Error(Exception("appViewUrl is null!"))
        } else {
          when (
            val fetchResult =
              dynamicContentRemoteDataSource.fetchContentItemList(appViewUrl)
          ) {
            is FetchFailure -> LoadState.Error(fetchResult.throwable)
            is FetchSuccess -> LoadState.Success(fetchResult.value.contentItems)
          }
        }
      }
    }
  }

  override val loadUserBookStateConfig = LoadUserBookStateConfig.bookDetailsConfig

  /**
   * A full book is shown at once as Success and then replaced by the repository's copy. A partial
   * book is shown as Loading(book) and then refetched from the network.
   */
  fun loadBookByBookFlow(book: Book): Flow<BookDetailsResult> = flow {
    val isPartiallyLoaded = book.isPartiallyLoaded
    val id = book.id
    val bookLocalResult = if (isPartiallyLoaded) {
      BookDetailsResult.Loading(book)
    } else {
      BookDetailsResult.Success(book)
    }
    emit(bookLocalResult)

    // Partially loaded books are fetched from the network, others through the repository
    val fetchResult =
      if (!isPartiallyLoaded) {
        bookRepository.getBookById(id)
      } else {
        bookRepository.getBookFromNetworkById(id, false)
      }
    when (fetchResult) {
      is FetchFailure -> {
        // A failed refresh of an already full book emits nothing, so the Success shown first stays
        // current; a partial book keeps its data inside ErrorBookId.
        if (isPartiallyLoaded) {
          emit(BookDetailsResult.ErrorBookId(id, fetchResult.throwable, book))
        }
      }
      is FetchSuccess -> {
        emit(BookDetailsResult.Success(fetchResult.value))
      }
    }
  }
    .onEach { _bookResultsFlow.value = it }

  /**
   * Always emits Loading(null) first, which clears the current book.
   */
  fun loadBookByIdFlow(bookId: Int, forceRefresh: Boolean): Flow<BookDetailsResult> = flow {
    emit(BookDetailsResult.Loading(null))
    val fetchResult =
      if (forceRefresh) {
        bookRepository.getBookFromNetworkById(bookId, forceRefresh)
      } else {
        bookRepository.getBookById(bookId)
      }
    // The when expression's value is what gets emitted. A failure carries no partial book, so
    // currentBookFlow skips it.
    when (fetchResult) {
      is FetchFailure -> {
        BookDetailsResult.ErrorBookId(bookId, fetchResult.throwable, null)
      }
      is FetchSuccess -> {
        BookDetailsResult.Success(fetchResult.value)
      }
    }
      .also { emit(it) }
  }
    .onEach { _bookResultsFlow.value = it }

  /**
   * A failed ISBN lookup yields ErrorIsbn, which maps to no current book and to a LoadState error
   * for dynamic content.
   */
  fun loadBookByIsbnFlow(isbn: String): Flow<BookDetailsResult> = flow {
    emit(BookDetailsResult.Loading(null))
    val fetchResult = bookRepository.getBookByIsbn(isbn)
    when (fetchResult) {
      is FetchFailure -> {
        BookDetailsResult.ErrorIsbn(isbn, fetchResult.throwable)
      }
      is FetchSuccess -> {
        BookDetailsResult.Success(fetchResult.value)
      }
    }
      .also { emit(it) }
  }
    .onEach { _bookResultsFlow.value = it }
}
