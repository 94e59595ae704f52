package com.jalvolin.android.helpers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.config.RemoteConfig
import com.jalvolin.domain.storage.DebugSettingsStorage
import com.jalvolin.firebase.config.AbstractRemoteConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ViewEditRemoteConfigViewModel(
    val debugSettingsStorage: DebugSettingsStorage,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {
    /**
     * No replay buffer, so emissions with no active collector are not kept.
     */
    private val _showToastText = MutableSharedFlow<String>()
    val showToastText = _showToastText

    /**
     * The remote config whose values the screen shows where no debug override is stored; null
     * when the graph provides one that does not read values by config.
     */
    val debugRemoteConfig: AbstractRemoteConfig? = remoteConfig as? AbstractRemoteConfig

    /**
     * Every config the app reads, each with the debug override stored for its key (null when
     * none is).
     */
    val booleanConfigStatesMap: Map<RemoteConfig.BooleanConfig, Boolean?> =
        RemoteConfig.BooleanConfig.entries.associateWith { debugSettingsStorage.getBoolean(it.key) }

    val stringConfigStatesMap: Map<RemoteConfig.StringConfig, String?> =
        RemoteConfig.StringConfig.entries.associateWith { debugSettingsStorage.getString(it.key) }

    /**
     * Fetches and activates the remote values again, then confirms with a toast.
     */
    fun reloadRemoteConfig() {
        viewModelScope.launch {
            remoteConfig.initRemoteConfig()
            _showToastText.emit("Remote config updated")
        }
    }
}
