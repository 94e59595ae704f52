package com.jalvolin.android.domain.logging

import com.jalvolin.android.api.model.LogglyDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

// the POST uses a @Url annotation so the full endpoint is passed with each call.
interface LogglyApi {
    /**
     * A Call is returned, so the caller chooses whether to execute or enqueue it.
     */
    @POST
    fun postToLoggly(@Url url: String, @Body logglyDTO: LogglyDTO): Call<ResponseBody?>
}
