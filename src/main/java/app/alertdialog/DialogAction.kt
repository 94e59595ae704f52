package app.alertdialog

/**
 * The choice a user made on an alert dialog.
 */
enum class DialogAction {
    PRIMARY_BUTTON,
    SECONDARY_BUTTON,
    DISMISS_DIALOG,
}
