package app.hints

/**
 * The player controls that can carry a first-use hint, in the order the player offers them.
 */
enum class PlayerFeature {
    PLAYER_SLEEP_TIMER,
    PLAYER_MORE_MENU_BUTTON,
    PLAYER_SKIP,
    PLAYER_PLAYBACK_SPEED,
    PLAYER_CHAPTER_MENU,
}
