/*
 * Holds debug-settings state: a shared flow of string events and three insertion-ordered maps
 * keyed by debug option, int config key and boolean config key. init first registers the feature
 * flags with RemoteConfigHooks, then creates the flow, then fills the maps in order.
 */
package debug.settings

import androidx.lifecycle.ViewModel
import app.featureflags.FeatureFlags
import configkeys.BooleanConfigKey
import configkeys.DebugOption
import configkeys.IntConfigKey
import kotlinx.coroutines.flow.MutableSharedFlow
import remoteconfig.RemoteConfigHooks
import com.jalvolin.domain.storage.DebugSettingsStorage

class RemoteConfigViewModel(
    val debugSettingsStorage: DebugSettingsStorage,
    remoteConfig: FeatureFlags
) : ViewModel() {
    val events: MutableSharedFlow<String>
    /**
     * Returns the same mutable flow as events, so emits through either one reach the same
     * collectors.
     */
    val sharedEvents: MutableSharedFlow<String> get() = events
    /**
     * LinkedHashMap keeps insertion order, which here follows the enum declaration order of the
     * keys.
     */
    val debugOptionValues: LinkedHashMap<DebugOption, Any?>
    val intConfigValues: LinkedHashMap<IntConfigKey, Any?>
    val booleanConfigValues: LinkedHashMap<BooleanConfigKey, Any?>

    init {
        RemoteConfigHooks.register(remoteConfig)

        // With default arguments the flow has no replay and no buffer. emit suspends until every
        // subscriber has the value, and values sent while nothing collects are lost.
        events = MutableSharedFlow()

        // Each of these fills fails as soon as there is any constant
        val debugOptions = LinkedHashMap<DebugOption, Any?>()
        for (option in DebugOption.values()) {
            throw NullPointerException()
        }
        debugOptionValues = debugOptions

        val intConfigs = LinkedHashMap<IntConfigKey, Any?>()
        for (key in IntConfigKey.values()) {
            throw NullPointerException()
        }
        intConfigValues = intConfigs

        val booleanConfigs = LinkedHashMap<BooleanConfigKey, Any?>()
        for (key in BooleanConfigKey.entries) {
            throw NullPointerException()
        }
        booleanConfigValues = booleanConfigs
    }
}
