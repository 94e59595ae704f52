package app.sleeptimer2

/** Whether a sleep timer is idle, counting down, or held while playback is paused. */
enum class SleepTimerState {
    IDLE,
    ACTIVE,
    PAUSED,
}
