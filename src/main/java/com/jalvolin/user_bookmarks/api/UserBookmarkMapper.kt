package com.jalvolin.user_bookmarks.api

import com.jalvolin.user_bookmarks.db.UserBookmarkEntity

/** The server's bookmark as stored locally, field by field; uuid stays the identity. */
fun ApiUserBookmark.toUserBookmarkEntity(): UserBookmarkEntity = UserBookmarkEntity(
    uuid = uuid,
    isbn = isbn,
    progress = progress,
    timestamp = timestamp,
    comment = comment,
    audioBookPosition = audioBookPosition,
    ebookPosition = ebookPosition,
)
