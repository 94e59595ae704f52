package com.jalvolin.domainmodels.common

import ag.FinishedBookEntry
import ag.IndexedCollector
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class UTCDateConverter {
    /**
     * Parses an ISO string, but the result carries the device's default zone, not UTC.
     */
    @FinishedBookEntry
    fun fromJson(utcDate: String): DateTime = DateTime(utcDate, DateTimeZone.getDefault())

    @IndexedCollector
    fun toJson(utcDate: DateTime): String = utcDate.toString()
}
