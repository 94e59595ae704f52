package app.featureflags

import Gf.d_2
import Hf.l_2
import config.BooleanConfigKey
import config.TasteProfileFlowVariant

/**
 * Reads each flag from an override map before the regular map and reports through flags.a when an
 * override value is used.
 */
class FeatureFlags(val flagStore: d_2) {
    fun getDalroRelFlowVariant(): TasteProfileFlowVariant {
        val flags = flagStore.h
        val overrides = flags.c
        // An override wins whenever present. Its value is reported along with l_2.b of the whole
        // override map.
        var flagValue = l_2.d(overrides, TASTE_PROFILE_FLOW_VARIANT)
        if (flagValue != null) {
            flags.a(TASTE_PROFILE_FLOW_VARIANT, l_2.b(overrides))
        } else {
            flagValue = l_2.d(flags.d, TASTE_PROFILE_FLOW_VARIANT) ?: run {
                l_2.e(TASTE_PROFILE_FLOW_VARIANT, "String")
                ""
            }
        }
        // Any value matching no variant, including a missing flag, resolves to DISABLED.
        return TasteProfileFlowVariant.values().firstOrNull { it.value == flagValue } ?: TasteProfileFlowVariant.DISABLED
    }

    fun isEnabled(key: BooleanConfigKey): Boolean {
        val flags = flagStore.h
        val overrides = flags.c
        val trueValues = l_2.e
        val falseValues = l_2.f
        // An override counts only if it matches the true or false pattern. Otherwise the regular
        // map is consulted.
        var flagValue = l_2.d(overrides, key.key)
        if (flagValue != null) {
            if (trueValues.matcher(flagValue).matches()) {
                flags.a(key.key, l_2.b(overrides))
                return true
            }
            if (falseValues.matcher(flagValue).matches()) {
                flags.a(key.key, l_2.b(overrides))
                return false
            }
        }
        flagValue = l_2.d(flags.d, key.key)
        if (flagValue != null) {
            if (trueValues.matcher(flagValue).matches()) {
                return true
            }
            if (falseValues.matcher(flagValue).matches()) {
                return false
            }
        }
        // Missing or unmatched values in both maps are passed to l_2.e and read as false.
        l_2.e(key.key, "Boolean")
        return false
    }

    private companion object {
        const val TASTE_PROFILE_FLOW_VARIANT = "taste_profile_flow_variant"
    }
}
