/*
 * Declares a single no-argument callback for reporting that a sub-list has loaded.
 */
package com.jalvolin.dynamiccontent.ui

interface SubListLoadedCallback {
    fun onSubListLoaded()
}
