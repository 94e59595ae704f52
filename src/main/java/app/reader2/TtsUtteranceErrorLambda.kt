/*
 * Passes a playback error to callbacks only for the active utterance, naming its id and the system
 * error code, which may be null.
 */
package app.reader2

internal fun SuspendPredicate.reportUtteranceError(utteranceId: String, errorCode: Int?) {
    if (!isActiveUtteranceId(utteranceId)) return

    val activeUtteranceId = originalActiveUtteranceId!!

    callbacks?.onUtteranceError(activeUtteranceId,
        "Error while playing utterance id: $activeUtteranceId. System error code: $errorCode")
}
