package app.sleeptimer2

/**
 * [bookId]: the Id of the Book the [SleepTime] apply to.
 * [type]: The type of the Sleep timer, if timer is based on time of playbackTime
 * [timeoutTimeMs]: A milliseconds times when the [SleepTime] should be timed out
 * [selectedTimeMs]: The Original time selected when the sleep timer was started.
 * [remainingTimeMs]: The time remanning before sleep timer times out.
 * [state]: Sleep time state
 */
data class SleepTime(
    val bookId: Int,
    val type: SleepTimerType,
    val timeoutTimeMs: Long,
    val selectedTimeMs: Long,
    val remainingTimeMs: Long,
    val state: SleepTimerState,
) {
    /**
     * Lists every field in declaration order under the name SleepTime.
     */
    override fun toString(): String =
        "SleepTime(bookId=$bookId, type=$type, timeoutTimeMs=$timeoutTimeMs, selectedTimeMs=$selectedTimeMs, remainingTimeMs=$remainingTimeMs, state=$state)"
}
