/*
 * Holds the start screen's login flag and whether data sync is running.
 */
package com.jalvolin.android.start

data class StartViewState(val isLoggedIn: Boolean, val isSyncing: Boolean)
