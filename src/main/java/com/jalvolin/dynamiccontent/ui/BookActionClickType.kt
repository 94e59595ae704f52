/*
 * Tells a tap from a long press in BookClickAction.
 */
package com.jalvolin.dynamiccontent.ui

enum class BookActionClickType {
    Click,
    LongPress
}
