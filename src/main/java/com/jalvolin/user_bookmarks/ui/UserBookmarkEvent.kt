package com.jalvolin.user_bookmarks.ui

import com.jalvolin.domainmodels.UserBookmark

/**
 * An Event that carries one bookmark to whatever code handles Event values.
 */
class UserBookmarkEvent(val bookmark: UserBookmark) : Event()
