package app.mappers

import com.jalvolin.api.openidproviders.ApiAddProviderRequest
import com.jalvolin.api.openidproviders.ApiOpenIdProviders
import com.jalvolin.domain.FetchResult
import uh.a_2
import uh.b_2
import uh.f_2
import uh.o
import uh.s_2

/**
 * All three calls use the my/openidproviders resource; delete puts providerId into the {id}
 * segment. Add and delete return no body.
 */
internal interface OpenIdProvidersApi {

    @f_2("my/openidproviders")
    suspend fun getProviders(): FetchResult<ApiOpenIdProviders>

    @o("my/openidproviders")
    suspend fun addProvider(@a_2 apiAddProviderRequest: ApiAddProviderRequest): FetchResult<Unit>

    @b_2("my/openidproviders/{id}")
    suspend fun deleteProvider(@s_2("id") providerId: String): FetchResult<Unit>
}
