/*
 * Shared Joda-Time formatter for dates written as four-digit year, month, then day.
 */
package com.jalvolin.common.datetime

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

val isoDateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
