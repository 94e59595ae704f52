package com.jalvolin.hints.repository

/**
 * The hints the app shows, each with the key its presentation attempts are stored under and the
 * attempt from which it is shown (see Hint$EnumUnboxingLocalUtility for the same table by number).
 */
enum class Hint(val presentationAttemptsKey: String, val showHintThreshold: Int) {
    ContextMenu("book_context_menu", 4),
    Bookmarks("player_bookmarks", 2),
    Tracks("player_tracks", 3),
    JumpTracks("player_jump_tracks", 4),
    SAVING_UPCOMING_BOOK_TO_DOWNLOAD_LATER("upcoming_book_notification", 1),
    EBookMediaControls("ebook_media_controls", 1),
    Synch("synch", 1),
    SAVING_A_BOOK_IN_A_FOLLOWED_SERIES_TO_DOWNLOAD_LATER("follow_series", 1),
    UpcomingBookDelayedNotification("upcoming_book_delayed_notification", 1),
}
