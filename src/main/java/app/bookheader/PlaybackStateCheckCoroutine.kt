package app.bookheader

import com.jalvolin.audioplayer.download.AudioPlayerDownloadState

// Active for the states declared second to fourth in the enum.
internal suspend fun isPlaybackActive(state: AudioPlayerDownloadState) : Boolean {
    // Depends on enum declaration order. Reordering the constants changes the result.
    val ordinal = state.ordinal
    return ordinal == 1 || ordinal == 2 || ordinal == 3
}
