/*
 * Shares one Joda-Time formatter for dates written as four-digit year, month and day.
 */
package app.date

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal object DateFormats {
    val DATE_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
    // "yyyy-MM-dd"
}
