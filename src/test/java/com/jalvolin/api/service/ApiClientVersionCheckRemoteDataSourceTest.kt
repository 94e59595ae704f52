/*
 * Tests how ApiClientVersionCheckRemoteDataSource asks a proxy ClientVersionApi for the client's
 * status and turns the answer into a ClientVersion. The proxy records the call's arguments and
 * returns a preset result. The tests check the platform name sent, case-insensitive status
 * matching, the fallback for an unknown status, and that a failure passes through unchanged.
 */
package com.jalvolin.api.service

import com.jalvolin.api.ClientVersionApi
import com.jalvolin.api.model.ApiClientVersion
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ApiClientVersionCheckRemoteDataSourceTest {

    private val sent = mutableListOf<List<Any?>>()

    private fun source(answer: FetchResult<ApiClientVersion>) = ApiClientVersionCheckRemoteDataSource(
        Proxy.newProxyInstance(ClientVersionApi::class.java.classLoader, arrayOf(ClientVersionApi::class.java)) { _, _, args ->
            sent += args.toList().dropLast(1)
            answer
        } as ClientVersionApi
    )

    /**
     * Wraps the given status and limit in a successful answer, then unwraps the mapped
     * ClientVersion for the fixed caller values 812 and "14".
     */
    private suspend fun statusFor(serverStatus: String, limit: String? = null): ClientVersion {
        val answer = FetchSuccess(ApiClientVersion(ApiClientVersion.PlatformVersionDetails(serverStatus, limit)))
        return (source(answer).checkClientVersion(812, "14") as FetchSuccess).value
    }

    @Test
    fun theServerStatusIsMatchedIgnoringCaseAndTheCallersVersionIsKept() = runBlocking {
        val graced = statusFor("GRACED", "2027-01-01")

        // The source puts the platform string Android in front of the caller's two values.
        assertEquals(listOf<Any?>("Android", 812, "14"), sent.single())
        // GRACED in capitals still maps to Graced, and the limit string and both caller values are
        // copied into the result.
        assertEquals(ClientVersion(ClientVersionStatus.Graced, "2027-01-01", 812, "14"), graced)
        // The server word current maps to Allowed, so the words need not equal the enum names.
        assertEquals(ClientVersionStatus.Allowed, statusFor("current").status)
        assertEquals(ClientVersionStatus.Blocked, statusFor("Blocked").status)
    }

    @Test
    fun anUnknownStatusFallsBackToTheFirstOne() = runBlocking {
        // retired matches no status, so the result falls back to the first one, Allowed, rather
        // than failing.
        assertEquals(ClientVersionStatus.Allowed, statusFor("retired").status)
    }

    @Test
    fun aFailedCheckKeepsItsError() = runBlocking {
        val error = IOException("offline")

        val result = source(FetchFailure(error)).checkClientVersion(812, "14")

        assertSame(error, (result as FetchFailure).throwable)
    }
}
