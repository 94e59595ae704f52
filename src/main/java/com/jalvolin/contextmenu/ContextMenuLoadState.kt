package com.jalvolin.contextmenu

import com.jalvolin.contextmenu.model.SectionState

internal sealed class ContextMenuLoadState {
    object Loading : ContextMenuLoadState()
    /**
     * Loading carries no data, and Loaded pairs the section states with the menu data.
     */
    data class Loaded(val sectionStates: List<SectionState>, val data: ContextMenuData) : ContextMenuLoadState()

    /** The user's state of the book could not be loaded; the menu shows its header only. */
    object Error : ContextMenuLoadState()
}
