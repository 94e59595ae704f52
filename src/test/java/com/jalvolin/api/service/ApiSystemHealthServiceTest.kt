/*
 * Checks how ApiSystemHealthService turns the server's outage status into a ServerOutageStatus.
 * Each case parses a JSON string with the Moshi instance that NetworkModule provides. It hands the
 * result back through a reflective SystemHealthApi proxy and reads the mapped value out of the
 * service's FetchSuccess.
 */
package com.jalvolin.api.service

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.api.SystemHealthApi
import com.jalvolin.api.model.ApiServerOutageStatus
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.ServerOutageStatus
import com.jalvolin.domainmodels.ServerOutageStatus.StatusType
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiSystemHealthServiceTest {

    /**
     * The adapter comes from NetworkModule's generated factory, so parsing goes through that
     * module's Moshi setup rather than a bare Moshi.
     */
    private val adapter = NetworkModule_ProvideMoshiFactory(NetworkModule()).get().adapter(ApiServerOutageStatus::class.java)

    private fun status(json: String): ServerOutageStatus = runBlocking {
        // The proxy answers every method with the same parsed value, so whichever call the service
        // makes receives it; a non-success result would fail the cast to FetchSuccess below.
        val api = Proxy.newProxyInstance(SystemHealthApi::class.java.classLoader, arrayOf(SystemHealthApi::class.java)) { _, _, _ ->
            FetchSuccess(adapter.fromJson(json)!!) as FetchResult<ApiServerOutageStatus>
        } as SystemHealthApi
        (ApiSystemHealthService(api).getServiceOutageStatus() as FetchSuccess).value
    }

    @Test
    fun theOutageTypeCountsOnlyWhereItIsAimedAtAndroid() {
        val warning = status(
            """{"type":"warning","platforms":" android , ios","message":{"en":"Slow"},"_links":{"read_more":{"href":"https://status.test"}}}""",
        )
        assertEquals(StatusType.WARNING, warning.type)
        assertEquals(" android , ios", warning.platforms)
        assertEquals(mapOf("en" to "Slow"), warning.message)
        assertEquals("https://status.test", warning.links!!.readMore!!.href)

        // An upper-case FATAL aimed only at ios and web comes out OK, because android is not among
        // the platforms.
        assertEquals(StatusType.OK, status("""{"type":"FATAL","platforms":"ios,web"}""").type)
        // Type names match regardless of case, and a platforms string holding only blanks and a
        // comma does not rule android out.
        assertEquals(StatusType.FATAL, status("""{"type":"Fatal","platforms":" , "}""").type)
        // An unrecognised type name maps to UNKNOWN, even with no platforms given.
        assertEquals(StatusType.UNKNOWN, status("""{"type":"maintenance"}""").type)
    }
}
