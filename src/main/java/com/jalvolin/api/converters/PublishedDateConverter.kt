/*
 * Parses a JSON string into a Joda DateTime in the UTC zone and writes it back using DateTime's
 * ISO 8601 toString.
 */
package com.jalvolin.api.converters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class PublishedDateConverter {
    @FromJson fun fromJson(published: String): DateTime {
        return DateTime(published, DateTimeZone.UTC)
    }

    @ToJson fun toJson(published: DateTime): String {
        return published.toString()
    }
}
