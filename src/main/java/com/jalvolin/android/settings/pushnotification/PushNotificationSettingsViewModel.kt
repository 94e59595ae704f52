/*
 * Builds the push settings screen's combined state from a load state and network connectivity,
 * both held as LiveData. It also keeps the push settings repository, the notification preferences
 * seen through their interface, and the toggle for the BB update. Until both sources have a value,
 * combinedState stays empty. Its sources are only observed while combinedState itself has an
 * active observer.
 */
package com.jalvolin.android.settings.pushnotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.state.LoadState
import connectivity.NetworkChangeDetectorImpl
import com.jalvolin.common.network.NetworkChangeDetector
import notification.NotificationPreferences
import notificationstore.NotificationPreferencesImpl
import push.PushSettingsRepository
import pushui.CombinedState

class PushNotificationSettingsViewModel(
    networkChangeDetector: NetworkChangeDetector,
    private val pushSettingsRepository: PushSettingsRepository,
    notificationPreferences: NotificationPreferencesImpl,
    featureToggles: FeatureToggles,
) : ViewModel() {

    private val notificationPreferences: NotificationPreferences = notificationPreferences

    private val mutableLoadState = MutableLiveData<LoadState>()
    private val loadState: LiveData<LoadState> = mutableLoadState

    private val bbUpdateAllowed =
        featureToggles.isPushNotificationsBBUpdateAllowed

    private val networkFlow: LiveData<Boolean> =
        (networkChangeDetector as NetworkChangeDetectorImpl).isConnected.asLiveData()

    // Emits once both the load state and the network state are known
    private val combinedState: MediatorLiveData<CombinedState> =
        MediatorLiveData<CombinedState>().apply {
            addSource(loadState) { updateState(this) }
            addSource(networkFlow) { updateState(this) }
        }

    /**
     * Either source calls this, and it returns early while the other is still null. Example:
     * connectivity true arrives first and nothing is published. The first LoadState then yields
     * CombinedState(true, that state).
     */
    private fun updateState(combinedState: MediatorLiveData<CombinedState>) {
        val loadState = loadState.value ?: return
        val isOnline = networkFlow.value ?: return
        combinedState.value = CombinedState(isOnline, loadState)
    }

}
