package com.jalvolin.android.offlinebanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvolin.common.network.NetworkChangeDetector

class OfflineBannerViewModel(
    networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

    /**
     * True while the device is online, which hides the banner. The LiveData collects the
     * connection state only while it has active observers.
     */
    val offlineState = networkChangeDetector.isOnline.asLiveData()

}
