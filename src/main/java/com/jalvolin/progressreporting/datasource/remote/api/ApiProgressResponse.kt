package com.jalvolin.progressreporting.datasource.remote.api

import ag.o
import ag.s_2

/**
 * stop is required; reason and value may be absent or null.
 */
@s_2(generateAdapter = true)
data class ApiProgressResponse(
    @o(name = "stop") val stop:Boolean,
    @o(name = "reason") val reason:String?,
    @o(name = "value") val value:String?
)
