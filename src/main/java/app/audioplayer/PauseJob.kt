/*
 * Pauses the facade, then sends the AutoPauseDialogReason event.
 */
package app.audioplayer

internal class PauseJob(
    private val player: AudioPlayerFacade,
) {
    suspend fun run() {
        player.pause()
        player.eventChannel.send(AutoPauseDialogReason)
    }
}
