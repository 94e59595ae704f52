/*
 * Wraps one auto-play change as a suspend call that writes the held flag through the view model's
 * repository.
 */
package app.audioplayer.inject

internal class AudioPlayerSettingsUpdate(
  private val viewModel: AudioPlayerViewModel,
  private val enabled: Boolean,
) {
  suspend operator fun invoke() {
    viewModel.repository.setAutoPlayEnabled(enabled)
  }
}
