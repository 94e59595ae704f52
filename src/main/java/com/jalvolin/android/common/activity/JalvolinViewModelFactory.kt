package com.jalvolin.android.common.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.android.domain.tracking.JalvoLinTrackingService
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.userbooks.sync.LegacyDataSyncService

class JalvolinViewModelFactory(
    val sharedStorage: SharedStorage,
    val dataSyncService: LegacyDataSyncService,
    val jalvoLinTrackingService: JalvoLinTrackingService
) : ViewModelProvider.Factory {

    /**
     * Always returns a JalvolinViewModel whatever modelClass asks for, so this factory is only
     * valid for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        JalvolinViewModel(sharedStorage, dataSyncService, jalvoLinTrackingService) as T
}
