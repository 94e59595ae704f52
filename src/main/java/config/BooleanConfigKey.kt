package config

/**
 * Remote config flags read as booleans, each under its remote config key.
 */
enum class BooleanConfigKey(val key: String) {
    BrazeEnabled("braze_enabled"),
    PinningDisabled("disable_pinning"),
}
