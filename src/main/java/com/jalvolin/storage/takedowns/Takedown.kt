/*
 * Immutable value pairing a book id with a Joda-Time DateTime.
 */
package com.jalvolin.storage.takedowns

import org.joda.time.DateTime

data class Takedown(val bookId: Int, val takeDownDate: DateTime)
