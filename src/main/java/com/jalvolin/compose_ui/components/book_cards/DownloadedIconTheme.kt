/*
 * Selects which of three styles the downloaded icon on a book card uses.
 */
package com.jalvolin.compose_ui.components.book_cards

enum class DownloadedIconTheme {
    DARK,
    LIGHT,
    DEFAULT,
}
