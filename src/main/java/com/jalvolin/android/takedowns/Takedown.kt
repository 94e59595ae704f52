/*
 * Pairs a book id with the date it is taken down.
 */
package com.jalvolin.android.takedowns

import org.joda.time.DateTime

data class Takedown(val bookId: Int, val takeDownDate: DateTime)
