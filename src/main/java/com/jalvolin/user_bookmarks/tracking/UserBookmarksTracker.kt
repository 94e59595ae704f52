/*
 * Holds a Tracking instance alongside the fixed category string.
 */
package com.jalvolin.user_bookmarks.tracking

import com.jalvolin.tracking.Tracking

class UserBookmarksTracker(private val tracker: Tracking) {

	private val category = "user_bookmark"
}
