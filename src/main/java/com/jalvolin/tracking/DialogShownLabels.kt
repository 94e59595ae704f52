/*
 * Converts a dialog number from 1 to 12 into either a snake_case tracking label or a PascalCase
 * name.
 */
package com.jalvolin.tracking

public object DialogShownLabels {

    // Maps the dialog number to its tracking label; unknown numbers throw.
    @JvmStatic
    fun getLabel(type: Int): String = when (type) {
        1 -> "listening_cap_dialog"
        2 -> "take_down_dialog"
        3 -> "inactive_subscription_dialog"
        4 -> "consumption_blocked"
        5 -> "contentsynch_dialog"
        6 -> "offline_limit_reached"
        7 -> "account_not_activated"
        8 -> "device_limit_reached"
        9 -> "push_notification_system_prompt"
        10 -> "error"
        11 -> "prompt"
        12 -> "upgrade_for_new_features"
        else -> throw NullPointerException()
    }

    /**
     * Uses the same 1 to 12 numbering as getLabel: 9 gives "PushNotificationSystemPrompt" here and
     * "push_notification_system_prompt" there. An unknown number returns the text "null" instead
     * of throwing.
     */
    @JvmStatic
    fun stringValueOf(type: Int): String = when (type) {
        1 -> "ListeningCapDialog"
        2 -> "TakeDownDialog"
        3 -> "InactiveSubscriptionDialog"
        4 -> "ConsumptionBlocked"
        5 -> "ContentsynchDialog"
        6 -> "OfflineLimitReached"
        7 -> "AccountNotActivated"
        8 -> "DeviceLimitReached"
        9 -> "PushNotificationSystemPrompt"
        10 -> "Error"
        11 -> "Prompt"
        12 -> "UpgradeForNewFeatures"
        else -> "null"
    }
}
