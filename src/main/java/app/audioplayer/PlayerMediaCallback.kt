/*
 * Listens for custom commands from the media session and handles the remote seek command. The
 * command's RemoteSeekEvent extra is published to the controller's remoteSeekEvent state, but only
 * while playback is loading, buffering, playing or paused. Every command, handled or not, then
 * returns the listener's default result.
 */
package app.audioplayer

import android.os.Bundle
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import timber.log.Timber
import bradavio.RemoteSeekEvent
import app.util.getParcelableCompat
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.google.common.util.concurrent.ListenableFuture

internal class PlayerMediaCallback(
    val playerViewModel: AudioPlayerController,
) : MediaController.Listener {

    override fun onCustomCommand(
        controller: MediaController,
        command: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        Timber.d("mediaControllerListener onCustomCommand: ${command.customAction}")

        when (command.customAction) {
            "custom_command_remote_seek" -> {
                // Commands whose extra is missing or cannot be read as a RemoteSeekEvent are
                // skipped.
                command.customExtras.getParcelableCompat("argument_remote_seek", RemoteSeekEvent::class.java)?.let {
                    Timber.d("Received RemoteSeekEvent $it")
                    // In any other playback state the seek is dropped, not queued.
                    when (playerViewModel.playbackState) {
                        AudioPlaybackState.Loading,
                        AudioPlaybackState.Buffering,
                        AudioPlaybackState.Playing,
                        AudioPlaybackState.Paused -> {
                            playerViewModel.remoteSeekEvent.value = it
                        }

                        else -> {
                            // ignore
                        }
                    }
                }
            }
        }

        // The default result is returned for every command, including a handled remote seek.
        return super.onCustomCommand(controller, command, args)
    }
}
