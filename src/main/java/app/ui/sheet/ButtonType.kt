package app.ui.sheet

/** The dialog button that was pressed. */
enum class ButtonType {
    POSITIVE_BUTTON,
    NEGATIVE_BUTTON,
    CANCEL_BUTTON,
}
