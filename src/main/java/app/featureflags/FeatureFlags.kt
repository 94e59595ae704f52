/*
 * Presents remote-config values as typed feature flags. A string key is mapped onto a
 * TasteProfileFlowVariant, and boolean flags are read by the key inside a BooleanConfigKey.
 */
package app.featureflags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.BooleanConfigKey
import config.TasteProfileFlowVariant

/**
 * Reads each flag from remote config: its active value first, then its default.
 */
class FeatureFlags(val flagStore: FirebaseRemoteConfig) {
    fun getDalroRelFlowVariant(): TasteProfileFlowVariant {
        val flagValue = flagStore.getString(TASTE_PROFILE_FLOW_VARIANT)
        // Needs an exact match with a variant's value; an unset or unknown string gives DISABLED.
        return TasteProfileFlowVariant.values().firstOrNull { it.value == flagValue } ?: TasteProfileFlowVariant.DISABLED
    }

    fun isEnabled(key: BooleanConfigKey): Boolean = flagStore.getBoolean(key.key)

    private companion object {
        const val TASTE_PROFILE_FLOW_VARIANT = "taste_profile_flow_variant"
    }
}
