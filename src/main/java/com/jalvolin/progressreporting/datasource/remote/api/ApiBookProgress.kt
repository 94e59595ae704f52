package com.jalvolin.progressreporting.datasource.remote.api

import ag.o
import ag.s_2
import org.joda.time.DateTime

/**
 * JSON field names are the lower-case wire names. Non-null properties are required; nullable ones
 * may be absent or null.
 */
@s_2(generateAdapter = true)
data class ApiBookProgress(
    @o(name = "bookId") val bookId:Int,
    @o(name = "audioposition") val audioPosition:Int?,
    @o(name = "bookmark") val eBookPosition:String?,
    @o(name = "isbn") val isbn:String,
    @o(name = "format") val format:String,
    @o(name = "sessionstarttimestamp") val sessionStartTimeStamp:DateTime,
    @o(name = "currentprogress") val currentProgress:Double,
    @o(name = "startprogress") val startProgress:Double,
    @o(name = "timestamp") val timestamp:DateTime,
    @o(name = "owned") val isEditionOwned:Boolean?,
    @o(name = "periodid") val periodId:Int?
)
