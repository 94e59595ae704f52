/*
 * Bundles a settings store with the audio player settings repository and exposes the repository's
 * auto-play flow.
 */
package app.ixdarix

import app.book.repository.AudioPlayerSettingsRepository
import app.cast2.FollowDao
import app.home2.AudioBookStore

class PlayerSettingsHolder(
  val settingsStore: FollowDao,
  val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
) {
    val settingsFlow: AudioBookStore = audioPlayerSettingsRepository.autoPlayFlow
}
