/*
 * Restarts a one-action message: kind 0 calls ConfirmationMessage, any other kind
 * SnackbarWithAction, each with the stored flags plus bit 0.
 */
package app.login

import androidx.compose.runtime.Composer

/** Recomposition entry for message composables with one action. */
class ActionLambda(
    val message: String?,
    val actionLabel: String?,
    val onActionClick: (() -> Unit)?,
    val changedFlags: Int,
    val lambdaKind: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (lambdaKind) {
            0 -> {
                // Message and label may be null here; only the callback is forced non-null.
                ConfirmationMessage(message, actionLabel, onActionClick!!, composer, changedFlags or 1)
            }
            else -> {
                SnackbarWithAction(message!!, actionLabel!!, onActionClick!!, composer, changedFlags or 1)
            }
        }
    }
}
