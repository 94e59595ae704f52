package com.jalvolin.android.servertime

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import time.ServerTimeSource

class ServerTimeViewModel(
    private val serverTimeSource: ServerTimeSource,
) : ViewModel() {

    private val refreshIntervalSeconds = 15L

    /**
     * False until a load starts.
     */
    private val loadingState = MutableStateFlow(false)
    val loading: LiveData<Boolean> = loadingState.asLiveData()

}
