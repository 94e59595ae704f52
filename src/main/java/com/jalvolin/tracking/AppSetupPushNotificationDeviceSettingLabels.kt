package com.jalvolin.tracking

public object AppSetupPushNotificationDeviceSettingLabels {

    // Maps the setting number to its tracking value; unknown numbers throw.
    @JvmStatic
    fun getPush_notification_device_setting(device_setting: Int): String =
        when (device_setting) {
            // Valid inputs run from 1 to 3, and each string is the tracked value.
            1 -> "unknown"
            2 -> "denied"
            3 -> "allowed"
            else -> throw NullPointerException()
        }
}
