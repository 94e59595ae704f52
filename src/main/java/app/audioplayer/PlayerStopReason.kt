package app.audioplayer

/**
 * Why the player stopped. The player's event channel carries these to the screens, which pick a
 * prompt, a dialog or finishing the activity for each kind.
 */
abstract class PlayerStopReason

/** Stopped by the user. */
object StoppedByUserReason : PlayerStopReason()

/** The player was released without resetting its state. */
object PlayerReleasedReason : PlayerStopReason()

/** The listening cap was reached. */
object AutoPauseReason : PlayerStopReason()

/** Playback paused itself and asks the user with the auto-pause dialog. */
object AutoPauseDialogReason : PlayerStopReason()

/** A stop without a known cause; the screens ignore it. */
object UnknownStopReason : PlayerStopReason()
