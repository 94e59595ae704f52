/*
 * Hilt_PushNotificationSettingsActivity casts its component to this type to inject the activity.
 */
package com.jalvolin.android.settings.pushnotification;

public interface PushNotificationSettingsActivity_GeneratedInjector {
    void injectPushNotificationSettingsActivity(PushNotificationSettingsActivity pushNotificationSettingsActivity);
}
