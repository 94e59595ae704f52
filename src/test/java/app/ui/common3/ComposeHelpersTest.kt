/*
 * Tests toFetchResult on Retrofit responses. A success counts as cached only when its raw OkHttp
 * response holds a cache response. An empty body is Unit when the expected type is Void, and an
 * HttpException failure otherwise.
 */
package app.ui.common3

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import okhttp3.Protocol
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ComposeHelpersTest {

    /**
     * The OkHttp builder needs a request, protocol, code and message. The optional cache response
     * is what marks a result as cached.
     */
    private fun rawResponse(code: Int, cacheResponse: okhttp3.Response? = null): okhttp3.Response =
        okhttp3.Response.Builder()
            .request(Request.Builder().url("http://localhost/books").build())
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message("status")
            .cacheResponse(cacheResponse)
            .build()

    @Test
    fun aSuccessfulResponseIsASuccessThatIsCachedOnlyWhenTheCacheAnswered() {
        // Response.success with a body alone builds a raw response with no cache response, so this
        // result is not cached.
        val fresh = Response.success("body").toFetchResult(String::class.java) as FetchSuccess
        // The raw response nests a cache response, so this success counts as cached.
        val cached = Response.success("body", rawResponse(200, cacheResponse = rawResponse(200)))
            .toFetchResult(String::class.java) as FetchSuccess

        assertEquals("body", fresh.value)
        assertFalse(fresh.isCached)
        assertTrue(cached.isCached)
    }

    @Test
    fun anEmptyBodyIsUnitForVoidCallsAndAFailureForOthers() {
        // A null body with Void as the expected type becomes a success whose value is Unit.
        val void = Response.success<Any?>(null).toFetchResult(Void::class.java)
        val other = Response.success<Any?>(null).toFetchResult(String::class.java)

        assertEquals(Unit, (void as FetchSuccess).value)
        assertTrue((other as FetchFailure).throwable is HttpException)
    }
}
