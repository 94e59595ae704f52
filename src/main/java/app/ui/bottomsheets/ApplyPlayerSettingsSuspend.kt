package app.ui.bottomsheets

import app.book.repository.impl.AudioPlayerSettingsRepositoryImpl

// Passes the value to the repository implementation behind the view model.
suspend fun AudioPlayerViewModel.applyPlayerSettings(speed: Float) {
    (audioPlayerSettingsRepository as AudioPlayerSettingsRepositoryImpl).setPlaybackSpeed(speed)
}
