package app.magiclink.telemetry

import com.jalvolin.api.magiclink.ApiGenerateMagicLinkRequest
import com.jalvolin.api.magiclink.ApiLoginMagicLinkRequest
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The api service of magic link endpoint
 */
interface MagicLinkApi {
    /**
     * The request to generate the magic link and the result
     */
    @POST("magiclink")
    suspend fun generateMagicLink(
        @Body apiGenerateMagicLinkRequest: ApiGenerateMagicLinkRequest
    ): FetchResult<ApiLoginMagicLinkRequest>
}
