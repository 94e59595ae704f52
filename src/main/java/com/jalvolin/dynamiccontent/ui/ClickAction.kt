package com.jalvolin.dynamiccontent.ui

sealed class ClickAction {
    private var handled: Boolean = false

    /**
     * Returns this on the first call only and null afterwards, so each action is handled once.
     */
    fun consume(): ClickAction? =
        if (handled) {
            null
        } else {
            handled = true
            this
        }
}
