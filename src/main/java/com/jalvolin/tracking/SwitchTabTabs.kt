package com.jalvolin.tracking

public object SwitchTabTabs {

    // Maps the tab number to its tracking value; unknown numbers throw.
    @JvmStatic
    fun getTab(tab: Int): String = when (tab) {
        // Tabs run from 1 to 5, so 0 throws like any unknown number.
        1 -> "home"
        2 -> "inspiration"
        3 -> "categories"
        4 -> "search"
        5 -> "profile"
        else -> throw NullPointerException()
    }
}
