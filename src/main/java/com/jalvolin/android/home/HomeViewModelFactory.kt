/*
 * Creates a HomeViewModel from the legacy data sync service, the client version check service and
 * the version-check preferences passed in at construction.
 */
package com.jalvolin.android.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jalvolin.android.versioncheck.VersionCheckPrefs
import com.jalvolin.domain.service.ClientVersionCheckService
import com.jalvolin.userbooks.sync.LegacyDataSyncService

class HomeViewModelFactory(
    private val dataSyncService: LegacyDataSyncService,
    private val clientVersionCheck: ClientVersionCheckService,
    private val versionCheckPrefs: VersionCheckPrefs,
) : ViewModelProvider.NewInstanceFactory() {

  /**
   * Each call returns a new HomeViewModel whatever modelClass is. A request for another type fails
   * only where the result is used.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel?> create(modelClass: Class<T>): T {
    return HomeViewModel(dataSyncService, clientVersionCheck, versionCheckPrefs) as T
  }
}
