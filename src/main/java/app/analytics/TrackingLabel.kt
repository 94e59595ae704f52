package app.analytics

import com.jalvolin.tracking.DialogShownLabels

/**
 * Dialogs whose showing is tracked; value is the label sent with each dialog_shown event.
 */
enum class TrackingLabel {
    ListeningCapDialog,
    TakeDownDialog,
    InactiveSubscriptionDialog,
    ConsumptionBlocked,
    ContentsynchDialog,
    OfflineLimitReached,
    AccountNotActivated,
    DeviceLimitReached,
    PushNotificationSystemPrompt,
    Error,
    Prompt,
    UpgradeForNewFeatures;

    val value: String
        get() = DialogShownLabels.getLabel(ordinal + 1)
}
