/*
 * Declares the one injector method for a PushNotificationSettingsFragment instance.
 */
package com.jalvolin.android.settings.pushnotification;

public interface PushNotificationSettingsFragment_GeneratedInjector {
    void injectPushNotificationSettingsFragment(PushNotificationSettingsFragment pushNotificationSettingsFragment);
}
