/*
 * Converts between JSON date strings and Joda DateTime, parsing into the device's default zone and
 * writing with toString().
 */
package com.jalvolin.domainmodels.common

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class UTCDateConverter {
    @FromJson
    fun fromJson(utcDate: String): DateTime = DateTime(utcDate, DateTimeZone.getDefault())

    @ToJson
    fun toJson(utcDate: DateTime): String = utcDate.toString()
}
