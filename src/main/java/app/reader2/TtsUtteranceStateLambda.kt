/*
 * Handles pause and finish events, ignoring any id that is not the active utterance.
 */
package app.reader2

internal fun SuspendPredicate.pauseUtterance(utteranceId: String) {
    if (!isActiveUtteranceId(utteranceId)) return

    val activeUtteranceId = originalActiveUtteranceId!!

    // A pause is reported once; another pause while not playing does nothing.
    if (playing) {
        callbacks?.onUtterancePaused(activeUtteranceId)
        playing = false
    }
}

internal fun SuspendPredicate.finishUtterance(utteranceId: String) {
    if (!isActiveUtteranceId(utteranceId)) return

    val activeUtteranceId = originalActiveUtteranceId!!
    setActiveUtterance(null)

    utteranceQueue.poll()
    val nextUtteranceId = utteranceQueue.peek()?.utteranceData?.id
    // The end is reported only if the next queued entry has a different id or the queue is empty,
    // so back-to-back entries with one id report a single end.
    if (nextUtteranceId != activeUtteranceId) {
        callbacks?.onUtteranceEnd(activeUtteranceId)
    }
    // The offset is reset before processQueue runs.
    currentOffset = 0

    processQueue()
}
