/*
 * Declares one suspend call that fetches chapters from a URL the caller supplies.
 */
package app.flow2

import com.jalvolin.api.chapter.ApiChapters
import com.jalvolin.domain.FetchResult
import uh.f_2
import uh.y_2

interface ChapterApi {
  @f_2
  suspend fun fetchChapters(@y_2 url: String): FetchResult<ApiChapters>
}
