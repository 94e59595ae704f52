/*
 * Classifies why a download failed, for the error download state.
 */
package com.jalvolin.downloadmanager.db

enum class DownloadError {
    Temporary,
    UserSubscription,
    Fatal,
}
