package app.notifications

/**
 * The channel name falls back to a fixed resource id when none is given.
 */
data class LocalNotificationChannel(
    val channelId: String,
    val channelNameRes: Int = 2131952253
)
