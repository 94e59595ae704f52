/*
 * Builds StartViewModel from injected dependencies and hands the network connection LiveData in as
 * the network status stream.
 */
package com.jalvolin.android.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.android.common.device.DeviceInfo
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.util.NetworkConnectionLiveData
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import javax.inject.Inject

class StartViewModelFactory
@Inject
constructor(
    private val dataSyncService: LegacyDataSyncService,
    private val deviceInfo: DeviceInfo,
    private val loginStorage: LoginStorage,
    private val networkConnection: NetworkConnectionLiveData,
) : ViewModelProvider.NewInstanceFactory() {

  // Returns a StartViewModel whatever modelClass asks for. The unchecked cast to T is not verified
  // here, so a mismatch only surfaces where the caller uses the result.
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return StartViewModel(
        dataSyncService = dataSyncService,
        deviceInfo = deviceInfo,
        loginStorage = loginStorage,
        networkStatus = networkConnection,
    )
        as T
  }
}
