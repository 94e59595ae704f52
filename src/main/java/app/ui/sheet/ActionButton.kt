package app.ui.sheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a dismissed dialog or sheet reports to its host: the action the user took in it.
 */
@Parcelize
enum class ActionButton : Parcelable {
    SYNCH_ACTION_TAKEN,
    FINISH_BOOK_ACTION_TAKEN,
    USER_BOOKMARKS_ACTION_TAKEN,
    LOGIN_DIALOG_DISMISSED,
    USER_SUBSCRIPTION_ACTIVATED,
    ACTIVATE_ACCOUNT_DIALOG_DISMISSED,
}
