/*
 * Maps pairs of ApiException message and status code to domain error reasons.
 */
package app.error

import com.jalvolin.api.exception.ApiException
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiErrorMapperTest {

    private fun reason(message: String?, code: Int) = ApiErrorMapper.toDomainException(ApiException(message, code))?.reason

    @Test
    fun theServersMessageSelectsTheReasonBeforeTheCodesFallback() {
        assertEquals(JalvoLinErrorReason.DeviceLimitReached, reason("device_limit_reached", 403))
        assertEquals(JalvoLinErrorReason.ListeningCapReached, reason("listening_cap_reached", 402))
        assertEquals(JalvoLinErrorReason.InvalidEmail, reason("invalid_email", 400))
        // An unknown message at 402 falls back to InactiveAccount. A null message at 400 falls
        // back to BadRequest. A known message at 500 gets no exception.
        assertEquals(JalvoLinErrorReason.InactiveAccount, reason("something_else", 402))
        assertEquals(JalvoLinErrorReason.BadRequest, reason(null, 400))
        assertNull(reason("device_limit_reached", 500))
    }
}
