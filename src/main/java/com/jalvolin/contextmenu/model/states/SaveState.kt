/*
 * Save statuses; only SavedReading carries an integer progress value.
 */
package com.jalvolin.contextmenu.model.states

sealed class SaveState {
    object NotSaved : SaveState()
    object SavedPending : SaveState()
    data class SavedReading(val progress: Int) : SaveState()
}
