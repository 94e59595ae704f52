/*
 * Emits PlayerReleasedReason, then clears the cast player's state.
 */
package app.audioplayer

internal class StopEmitter(
    private val player: CastAudioPlayer,
) {
    suspend fun emit() {
        // The event goes out before the reset, while the asset is still set.
        player.eventChannel.emit(PlayerReleasedReason)
        player.resetPlayerState()
    }
}
