/*
 * Tests parseButtonsCount turning a Retrofit error response into an exception. The JSON body's
 * Message together with the status code picks a domain reason. A body that isn't JSON leaves the
 * code alone to decide. A case that no reason covers stays an HttpException.
 */
package app.util

import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class PlaybackSpeedUtilsTest {

    private val moshi = Moshi.Builder().build()

    /**
     * An error response with a JSON media type and whatever raw body is given, valid JSON or not.
     */
    private fun errorResponse(code: Int, body: String): Response<Any> =
        Response.error(code, body.toResponseBody("application/json".toMediaType()))

    @Test
    fun anErrorResponseBecomesTheDomainExceptionThatItsMessageAndCodeName() {
        val exception = PlaybackSpeedUtils.parseButtonsCount(
            errorResponse(403, """{"Message":"device_limit_reached"}"""),
            moshi,
        )

        assertEquals(JalvoLinErrorReason.DeviceLimitReached, (exception as JalvoLinDomainException).reason)
    }

    @Test
    fun aBrokenErrorBodyIsMappedByTheCodeAlone() {
        // The body can't be parsed, so only the 401 decides the reason.
        val exception = PlaybackSpeedUtils.parseButtonsCount(errorResponse(401, "not json"), moshi)

        assertEquals(JalvoLinErrorReason.Unauthorized, (exception as JalvoLinDomainException).reason)
    }

    @Test
    fun anErrorThatNoReasonCoversStaysAnHttpException() {
        val exception = PlaybackSpeedUtils.parseButtonsCount(
            errorResponse(500, """{"Message":"device_limit_reached"}"""),
            moshi,
        )

        // The same message at 500 gets no domain reason, so the original HttpException is returned
        // with its status code.
        assertEquals(500, (exception as HttpException).code())
    }
}
