/*
 * Waits for the first value of the skip time store's audio book store flow and publishes it in
 * audioBookStoreState.
 */
package app.developersettings

import app.audioplayer3.AudioPlayerSettingsStorage
import kotlinx.coroutines.flow.first

class ConsumptionStateLoader(
    private val viewModel: DeveloperSettingsViewModel,
) {
    suspend operator fun invoke() {
        // The cast throws if the local storage is not an AudioPlayerSettingsStorage.
        viewModel.audioBookStoreState.value = (viewModel.skipTimeStore.localStorage as AudioPlayerSettingsStorage).getAudioBookStore().first()
    }
}
