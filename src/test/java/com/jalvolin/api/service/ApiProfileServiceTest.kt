/*
 * Runs ApiProfileService over a real Retrofit built by the app's NetworkModule factories, with an
 * interceptor that answers every request with a given JSON body. The test feeds three bodies in
 * turn: a HAL list with two profiles, an _embedded with no profiles key, and a profile lacking
 * required flags. It checks the mapped list, the empty-list fallback and a JsonDataException
 * failure.
 */
package com.jalvolin.api.service

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesDefaultMoshiRetrofitFactory
import com.jalvolin.api.ProfileApi
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.Profile
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit

class ApiProfileServiceTest {

    private fun service(body: String): ApiProfileService {
        // The interceptor never proceeds to the network; it returns 200 with the body for any
        // request, so the URL and method the service uses are not checked here.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/hal+json".toMediaType())).build()
        }.build()
        val retrofit = NetworkModule_ProvidesDefaultMoshiRetrofitFactory(
            NetworkModule(),
            { NetworkModule_ProvideMoshiFactory(NetworkModule()).get() },
            { "https://api.test/v1/" },
            { lazy { client } },
        ).get() as Retrofit
        return ApiProfileService(retrofit.create(ProfileApi::class.java))
    }

    /**
     * Builds one profile JSON in which only id 1 is primary. The icon's url is not carried into
     * Profile.Icon, which keeps just the id.
     */
    private fun profile(id: Int, current: Boolean) =
        """{"id":$id,"name":"P$id","isactive":true,"isprimary":${id == 1},"iscurrent":$current,"icon":{"id":"icon$id","url":"x"}}"""

    @Test
    fun theHalProfileListBecomesDomainProfilesAndAMissingListIsEmpty() = runBlocking {
        val profiles = service("""{"_embedded":{"profiles":[${profile(1, false)},${profile(2, true)}]},"_links":{}}""").fetchProfiles()
        assertEquals(
            listOf(
                Profile(1, "P1", isActive = true, isPrimary = true, isCurrent = false, icon = Profile.Icon("icon1")),
                Profile(2, "P2", isActive = true, isPrimary = false, isCurrent = true, icon = Profile.Icon("icon2")),
            ),
            (profiles as FetchSuccess).value,
        )

        // A body whose _embedded has no profiles key yields an empty list, not a failure.
        assertEquals(emptyList<Profile>(), (service("""{"_embedded":{}}""").fetchProfiles() as FetchSuccess).value)

        // A profile without its required flags is a failure, not a half-filled profile.
        val broken = service("""{"_embedded":{"profiles":[{"id":3,"name":"P3"}]}}""").fetchProfiles()
        // Moshi's JsonDataException reaches the caller inside FetchFailure instead of being
        // thrown.
        assertTrue((broken as FetchFailure).throwable is JsonDataException)
    }
}
