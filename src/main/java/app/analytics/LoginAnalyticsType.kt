package app.analytics

/**
 * The login method reported with login events.
 */
enum class LoginAnalyticsType {
    MagicLink,
    Password,
    Google,
}
