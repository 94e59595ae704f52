package com.jalvolin.dynamiccontent.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.storage.getSelectedAppLanguages
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentViewList
import com.jalvolin.dynamiccontent.api.data_source.DynamicContentPagingSource
import com.jalvolin.dynamiccontent.repository.BookListPagingSourceProvider
import com.jalvolin.dynamiccontent.repository.DynamicContentRepository
import com.jalvolin.dynamiccontent.ui.vertical_sections.navigation.DynamicSectionClickHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Shared by the dynamic content screens and their sections, built by the Hilt graph
 * (ViewModelCImpl id 14) with these arguments in this order.
 */
public class DynamicContentViewModel(
   public val dynamicContentRepository: DynamicContentRepository,
   public val clickHelper: DynamicSectionClickHelper,
   private val networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

   /**
    * The inspiration page last selected, kept across configuration changes.
    */
   public var inspirationTabIndex: Int = 0

   /**
    * True on each change from offline to online, false on every other status, so a failed load
    * can retry when the network comes back.
    */
   public val offlineToOnlineFlow: Flow<Boolean> = flow {
      var wasOffline = false
      networkChangeDetector.isOnline.collect { isOnline ->
         emit(wasOffline && isOnline)
         wasOffline = !isOnline
      }
   }

   private val scrollPositions: MutableMap<Int, Pair<Int, Int>> = LinkedHashMap()
   private val bookListFlows: MutableMap<String, Flow<PagingData<Book>>> = LinkedHashMap()

   /**
    * The item index and pixel offset stored for a section; an unknown id gives (0, 0), and that
    * default is not stored.
    */
   public fun getStoredScrollPosition(id: Int): Pair<Int, Int> = scrollPositions[id] ?: Pair(0, 0)

   public fun storeScrollPosition(id: Int, index: Int, offset: Int) {
      scrollPositions[id] = Pair(index, offset)
   }

   /**
    * One pager per URL: later calls with the same URL return the cached flow, and cachedIn keeps
    * loaded pages for the view model's lifetime.
    */
   public fun loadBookListFlow(url: String): Flow<PagingData<Book>> =
      bookListFlows.getOrPut(url) {
         val languages = dynamicContentRepository.marketStorage.getSelectedAppLanguages().map { it.languageName }
         Pager(
            PagingConfig(pageSize = 10),
            pagingSourceFactory = BookListPagingSourceProvider(dynamicContentRepository, url, ArrayList(languages)),
         ).flow
            .map { page -> page.map { it as Book } }
            .cachedIn(viewModelScope)
      }

   /**
    * The sections of a dynamic content page, page by page from url.
    */
   public fun loadDynamicContentPaginated(
      url: String,
      config: DynamicContentConfiguration,
   ): Flow<PagingData<DynamicContentItem>> =
      Pager(PagingConfig(pageSize = 10)) {
         DynamicContentPagingSource(dynamicContentRepository.dynamicContentRemoteDataSource, url, config) {}
      }.flow

   /**
    * The inspiration pages, fetched once per collection.
    */
   public fun loadInspirationViews(): Flow<FetchResult<DynamicContentViewList>> = flow {
      emit(dynamicContentRepository.dynamicContentRemoteDataSource.fetchInspirationViewList())
   }

   // Banners containing elements of an unknown type are reported as an error.
   public suspend fun loadDynamicBanner(url: String): FetchResult<DynamicBanner> {
      val result = dynamicContentRepository.dynamicContentRemoteDataSource.fetchDynamicBanner(url)
      val banner = (result as? FetchSuccess)?.value
      // A single Unknown element rejects the whole banner. A failed fetch is returned unchanged.
      if (banner != null && banner.dynamicBannerElements.any { it == DynamicBannerElement.Unknown }) {
         return FetchFailure(IllegalArgumentException("Unsupported banner type"))
      }
      return result
   }

   public override fun onCleared() {
      // The paging flows stop with viewModelScope; clearing the maps drops the cached entries.
      scrollPositions.clear()
      bookListFlows.clear()
   }
}
