package com.jalvolin.downloadmanager.ui.downloadbar

/**
 * Tag interface for download bars that are not clickable.
 */
interface NonClickableDownloadBar
