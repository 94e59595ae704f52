package com.jalvolin.android.offlinebanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import network.NetworkChangeDetector

import networkimpl.NetworkChangeDetectorImpl

class OfflineBannerViewModel(
    networkChangeDetector: NetworkChangeDetector,
) : ViewModel() {

    /**
     * Requires NetworkChangeDetectorImpl. The LiveData collects the connection state only while it
     * has active observers.
     */
    val offlineState = (networkChangeDetector as NetworkChangeDetectorImpl).connectionState.asLiveData()

}
