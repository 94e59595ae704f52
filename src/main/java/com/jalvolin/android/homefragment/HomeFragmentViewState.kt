/*
 * Immutable UI state: login status and whether a sync is running.
 */
package com.jalvolin.android.homefragment

data class HomeFragmentViewState(val isLoggedIn: Boolean, val isSyncing: Boolean)
