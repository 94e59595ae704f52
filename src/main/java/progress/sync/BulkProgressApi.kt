/*
 * Retrofit API that POSTs a list of progress entries as one request body to the bulk endpoint.
 */
package progress.sync

import com.jalvolin.android.api.model.ProgressDTO
import retrofit2.http.Body
import retrofit2.http.POST

interface BulkProgressApi {
    @POST("users/books/progress/bulk")
    suspend fun uploadProgress(@Body progressList: List<ProgressDTO>)
}
