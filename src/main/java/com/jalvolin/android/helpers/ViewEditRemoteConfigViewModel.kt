package com.jalvolin.android.helpers

import androidx.lifecycle.ViewModel
import debug.DebugSettingsStorage
import kotlinx.coroutines.flow.MutableSharedFlow
import remoteconfig.RemoteConfig
import remoteconfigkeys.RemoteConfigFlag
import remoteconfigkeys.RemoteConfigKey
import unnamed.RemoteConfigLoader

class ViewEditRemoteConfigViewModel(
    private val debugSettingsStorage: DebugSettingsStorage,
    remoteConfig: RemoteConfig,
) : ViewModel() {
    /**
     * Runs before the override maps below, since init blocks and property initialisers run in
     * declaration order.
     */
    init {
        RemoteConfigLoader.load(remoteConfig)
    }

    /**
     * No replay buffer, so emissions with no active collector are not kept.
     */
    private val eventsState = MutableSharedFlow<Unit>()
    val eventsFlow = eventsState

    // Fails as soon as any key is declared.
    val enumOverrides = LinkedHashMap<RemoteConfigKey, String>().also {
        if (RemoteConfigKey.values().isNotEmpty()) {
            throw NullPointerException()
        }
    }

    // Fails as soon as any flag is declared.
    val booleanOverrides = LinkedHashMap<RemoteConfigFlag, Boolean>().also {
        if (RemoteConfigFlag.values().isNotEmpty()) {
            throw NullPointerException()
        }
    }
}
