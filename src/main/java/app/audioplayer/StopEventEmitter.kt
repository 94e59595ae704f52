/*
 * Emits PlayerReleasedReason without resetting any player state.
 */
package app.audioplayer

internal class StopEventEmitter(
    private val player: CastAudioPlayer,
) {
    suspend fun emit() {
        player.eventChannel.emit(PlayerReleasedReason)
    }
}
