package com.jalvolin.dynamiccontent.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import banners.BannerMapper
import banners.DefaultBannerMapper
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import connectivity.NetworkChangeDetector
import content.BookPaging
import content.BookPagingSource
import com.jalvolin.dynamiccontent.repository.DynamicContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import network.NetworkChangeDetectorImpl
import results.Error

public class DynamicContentViewModel(
   public val repository: DynamicContentRepository,
   bannerMapper: DefaultBannerMapper,
   networkChangeDetector: NetworkChangeDetector
) : ViewModel() {
   public val bannerMapper: BannerMapper = bannerMapper
   public val onlineFlow: Flow<Boolean>
   public val bookPagingState: MutableStateFlow<BookPagingState?>
   public val pagingState: StateFlow<BookPagingState?>
   public val pageInfos: MutableMap<Int, Pair<Int, Int>>
   public val bookPagingFlows: MutableMap<String, BookPaging>

   init {
      // This cast throws ClassCastException for any detector that is not a
      // NetworkChangeDetectorImpl.
      val isOnlineFlow = (networkChangeDetector as NetworkChangeDetectorImpl).isOnlineFlow
      // Each collector of onlineFlow starts its own collection of the detector's flow.
      onlineFlow = flow { isOnlineFlow.collect { emit(it) } }
      bookPagingState = MutableStateFlow(null)
      // Same flow as bookPagingState, exposed read-only.
      pagingState = bookPagingState
      pageInfos = LinkedHashMap()
      bookPagingFlows = LinkedHashMap()
   }

   public fun getPageInfo(id: Int): Pair<Int, Int> {
      // An unknown id gives (0, 0), and that default is not stored.
      var pageInfo = pageInfos[id]
      if (pageInfo == null) {
         pageInfo = Pair(0, 0)
      }

      return pageInfo
   }

   public fun getBookPaging(url: String): BookPaging {
      var bookPaging = bookPagingFlows[url]
      // One Pager per URL: later calls with the same URL return the cached instance, and cachedIn
      // keeps loaded pages for the ViewModel's lifetime.
      if (bookPaging == null) {
         val pagingState = MutableStateFlow<BookPagingState?>(null)
         val bookPagingFlow = Pager(PagingConfig(pageSize = 10)) {
            // Each source reports into its URL's own pagingState, not into bookPagingState.
            BookPagingSource(url, repository, pagingState)
         }.flow
         bookPaging = BookPaging(bookPagingFlow.cachedIn(viewModelScope), pagingState)
         bookPagingFlows[url] = bookPaging
      }

      return bookPaging
   }

   // Banners containing elements of an unknown type are reported as an error.
   public suspend fun fetchBanner(id: String): FetchResult<DynamicBanner> {
      var result: FetchResult<DynamicBanner> = repository.dataSource.fetchDynamicBanner(id)
      val banner = result.successValue()
      if (banner != null) {
         val dynamicBannerElements: List<DynamicBannerElement> = banner.dynamicBannerElements
         // A single Unknown element rejects the whole banner. A failed fetch is returned
         // unchanged.
         if (dynamicBannerElements.any { it == DynamicBannerElement.Unknown }) {
            result = Error(IllegalArgumentException("Unsupported banner type"))
         }
      }

      return result
   }

   public fun setPageInfo(id: Int, current: Int, total: Int) {
      pageInfos[id] = Pair(current, total)
   }

   public override fun onCleared() {
      // The paging flows stop with viewModelScope; clearing the maps drops the cached entries.
      pageInfos.clear()
      bookPagingFlows.clear()
   }
}
