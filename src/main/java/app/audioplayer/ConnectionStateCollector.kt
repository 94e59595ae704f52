/*
 * Switches the facade between its local and cast players as the cast connection state changes.
 * Connecting moves an active local session to the cast player at the same position. NotConnected
 * returns control to the local player, and isCastingState follows each switch.
 */
package app.audioplayer

import app.ui.support.AppUtils
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal class ConnectionStateCollector(
    private val player: AudioPlayerFacade,
) {
    suspend fun collect() {
        val castConnectionStateFlow = player.castPlayer.chapter
        // collectLatest cancels the block for an older state when a newer state arrives.
        castConnectionStateFlow.collectLatest { state ->
            Timber.d("castConnectionStateFlow changed: $state")
            when (state) {
                // Only logs; the switch to the cast player already happened on Connecting.
                CastConnectionState.Connected -> {
                    Timber.d("Connected")
                }

                CastConnectionState.Connecting -> {
                    val isCastingFlow = player.isCastingState
                    val switchFromPlayer = player.localPlayer
                    when (AppUtils.getPlaybackState(switchFromPlayer)) {
                        // Only these states count as an active local session to hand over; any
                        // other state just swaps players.
                        AudioPlaybackState.Loading,
                        AudioPlaybackState.Buffering,
                        AudioPlaybackState.Playing,
                        AudioPlaybackState.Paused,
                        -> {
                            Timber.d("local player is active, transfer to cast player")
                            // Pausing before the position is read keeps the handed-over position
                            // from moving past where local audio stopped.
                            switchFromPlayer.pause()

                            val assetToPlay = switchFromPlayer.queue.value
                            // A missing position starts the cast load at 0; a local player at
                            // 42000 ms starts the cast asset at 42000 ms.
                            val currentPositionMs =
                                AppUtils.getPlayerPosition(player = switchFromPlayer)?.currentPositionMs
                                    ?: 0L

                            if (assetToPlay != null) {
                                Timber.d("castPlayer prepare: ${assetToPlay.metadata.title}")

                                player.setCurrentPlayer(player.castPlayer)
                                isCastingFlow.value = true

                                player.currentPlayer.loadTrack(
                                    assetToPlay = assetToPlay,
                                    startPositionMs = currentPositionMs,
                                )
                            }
                            // Called on the local player even when it had no asset, so handing
                            // over always ends with it being told to mute.
                            switchFromPlayer.setMuted(true)
                        }

                        else -> {
                            Timber.d("local player is not active, swapping to cast player")
                            player.setCurrentPlayer(player.castPlayer)
                            isCastingFlow.value = true
                        }
                    }
                }

                CastConnectionState.NotConnected -> {
                    Timber.d("currentPlayer is now local player")
                    player.setCurrentPlayer(player.localPlayer)
                    // The flag is reset after the current player becomes the local one.
                    player.isCastingState.value = false
                }
            }
        }
    }
}
