/*
 * Holds the download DAO for the UI and, on creation, runs the legacy file migration in its own
 * coroutine scope; Factory builds it from injected dependencies.
 */
package com.jalvolin.downloadmanager.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvolin.downloadmanager.db.DownloadDao
import com.jalvolin.downloadmanager.utils.DownloadedFilesLegacyMigration
import kotlinx.coroutines.launch

class DownloadViewModel(
    val downloadDao: DownloadDao,
    private val downloadedFilesLegacyMigration: DownloadedFilesLegacyMigration
) : ViewModel() {

    /**
     * Runs once per instance in viewModelScope, so clearing the ViewModel cancels it; each run
     * empties then refills the table.
     */
    init {
        viewModelScope.launch {
            downloadedFilesLegacyMigration.migrateFromOldDownloads(downloadDao)
        }
    }

    class Factory(
        private val downloadDao: DownloadDao,
        private val downloadedFilesLegacyMigration: DownloadedFilesLegacyMigration
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return DownloadViewModel(downloadDao, downloadedFilesLegacyMigration) as T
        }
    }
}
