package app.flow2

import app.common.LicenseErrorHandler
import app.discovery.ChaptersRoute
import app.discovery.DiscoveryRepository
import com.jalvolin.api.chapter.ApiChapters
import com.jalvolin.domain.FetchResult

class ChapterFetcher(
  private val chapterApi: ChapterApi,
  private val urlBuilder: DiscoveryRepository,
) {
  suspend fun fetchChapters(isbn: String): FetchResult<ApiChapters> {
    // The url is resolved per isbn through ChaptersRoute rather than built here.
    val resolvedUrl = urlBuilder.resolveUrl(ChaptersRoute(isbn))
    return LicenseErrorHandler.mapSuccess(chapterApi.fetchChapters(resolvedUrl), {
      it.toDomain()
    })
  }
}
