/*
 * Empty final class that declares no fields or methods at all.
 */
package com.jalvolin.common.notifications;

public final class PushNotificationSettingsKt$$ExternalSyntheticApiModelOutline0 {
}
