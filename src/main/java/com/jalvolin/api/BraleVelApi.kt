/*
 * Posts an ApiBraleVel as the JSON body to bookreports and expects no response body.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBraleVel
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.POST

interface BraleVelApi {
    
    @POST("bookreports")
    suspend fun braleVel(@Body apiBraleVel: ApiBraleVel) : FetchResult<Unit>
    
}
