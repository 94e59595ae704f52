package debug.settings

import androidx.lifecycle.ViewModel
import app.featureflags.FeatureFlags
import configkeys.BooleanConfigKey
import configkeys.DebugOption
import configkeys.IntConfigKey
import dh.k0_2
import dh.l0_2
import remoteconfig.RemoteConfigHooks
import storage.DebugSettingsStorage

/**
 * Each value map is a LinkedHashMap, so entries keep the enum declaration order when listed.
 */
class RemoteConfigViewModel(
    val debugSettingsStorage: DebugSettingsStorage,
    remoteConfig: FeatureFlags
) : ViewModel() {
    val events: k0_2<String>
    /**
     * Exposes the same instance as events, not a copy.
     */
    val sharedEvents: k0_2<String> get() = events
    val debugOptionValues: LinkedHashMap<DebugOption, Any?>
    val intConfigValues: LinkedHashMap<IntConfigKey, Any?>
    val booleanConfigValues: LinkedHashMap<BooleanConfigKey, Any?>

    init {
        // Registers the supplied FeatureFlags with the hooks before any map is built.
        RemoteConfigHooks.register(remoteConfig)

        events = l0_2.b(0, 0, 0, 7)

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
