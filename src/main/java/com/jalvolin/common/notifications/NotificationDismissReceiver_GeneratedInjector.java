/*
 * Contract through which the component injects a NotificationDismissReceiver's members.
 */
package com.jalvolin.common.notifications;

public interface NotificationDismissReceiver_GeneratedInjector {
    void injectNotificationDismissReceiver(NotificationDismissReceiver notificationDismissReceiver);
}
