/*
 * Holds one finished book: its ApiBook record and the date it was finished.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiBook
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class MyHistoryBook(
    val apiBook: ApiBook,
    val finishedDate: DateTime
)
