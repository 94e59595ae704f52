/*
 * Checks how toTranslatedErrorMessage maps exceptions to string resources, and when
 * bindAuthorString adds the and-others wording.
 */
package com.jalvolin.extensions

import com.jalvolin.android.R
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ExceptionExtensionsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * An HttpException carrying the given status code and an empty body.
     */
    private fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    @Test
    fun errorsMapToTheirTranslatedMessages() {
        // Any IOException counts as having no connection.
        assertEquals(context.getString(R.string.error_no_connection), toTranslatedErrorMessage(context, IOException()))
        // 404 and 410 share the not-found message and 503 gets the server-error message. Both 400
        // and a null error fall back to the general message.
        assertEquals(context.getString(R.string.error_api_404), toTranslatedErrorMessage(context, http(404)))
        assertEquals(context.getString(R.string.error_api_404), toTranslatedErrorMessage(context, http(410)))
        assertEquals(context.getString(R.string.error_api_500), toTranslatedErrorMessage(context, http(503)))
        assertEquals(context.getString(R.string.alert_general_error_message), toTranslatedErrorMessage(context, http(400)))
        assertEquals(context.getString(R.string.alert_general_error_message), toTranslatedErrorMessage(context, null))
    }

    @Test
    fun authorStringNamesOthersOnlyForSeveralAuthors() {
        assertEquals("Ann", context.bindAuthorString("Ann", 1))
        // With three authors the name is passed into general_author_and_others; with one author it
        // is returned unchanged.
        assertEquals(context.getString(R.string.general_author_and_others, "Ann"), context.bindAuthorString("Ann", 3))
    }
}
