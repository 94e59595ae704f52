package app.sleeptimer

/**
 * What a stored skip back gives when playback starts: ignored while a timer runs, nothing to
 * offer, or a recent skip back (Ended).
 */
sealed class PlaybackEvent

/** A sleep timer was active or paused, so the stored skip back was left alone. */
internal object Skipped : PlaybackEvent()

/** No recent skip back to offer. */
internal object Done : PlaybackEvent()
