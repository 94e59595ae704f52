package app.sleeptimer2

/**
 * How a sleep timer counts: [DEFAULT] by the clock, [SINGLE] and [CHAPTER] by playback time.
 * [id] is the value stored with a playback session.
 */
enum class SleepTimerType(val id: Int) {
    DEFAULT(0),
    SINGLE(1),
    CHAPTER(2),
}
