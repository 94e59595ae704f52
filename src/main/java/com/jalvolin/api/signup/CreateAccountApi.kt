/*
 * Retrofit endpoint that POSTs an ApiAccount as the JSON body to accounts, asks for HAL JSON, and
 * returns the parsed ApiCreateAccountResponse wrapped in FetchResult.
 */
package com.jalvolin.api.signup

import com.jalvolin.api.model.ApiAccount
import com.jalvolin.api.model.ApiCreateAccountResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CreateAccountApi {

    @POST("accounts")
    @Headers("Accept: application/hal+json")
    suspend fun createAccount(@Body account: ApiAccount)
            : FetchResult<ApiCreateAccountResponse>
}
