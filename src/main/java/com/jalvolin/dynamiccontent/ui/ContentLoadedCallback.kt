/*
 * Declares a single no-argument callback for reporting that content has loaded.
 */
package com.jalvolin.dynamiccontent.ui

interface ContentLoadedCallback {
    fun onContentLoaded()
}
