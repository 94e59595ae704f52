/*
 * Retrofit interface that posts an ApiBraleVel body to bookreports and returns a
 * FetchResult<Unit>.
 */
package app.reports

import com.jalvolin.api.book.report.ApiBraleVel
import com.jalvolin.domain.FetchResult
import retrofit2.http.*

interface BookReportApi {

    @POST("bookreports")
    suspend fun report(
        @Body apiBraleVel: ApiBraleVel,
    ): FetchResult<Unit>
}
