package app.session.proto

import app.playback.settings.PlaybackSession

internal class BookIdResetContinuation(private val bookId: String) : suspend (PlaybackSession) -> PlaybackSession {
  // Resets the stored session to its defaults when it belongs to the given id.
  override suspend fun invoke(progress: PlaybackSession): PlaybackSession {
    return if (progress.id == bookId) {
      // clear() resets every field, the id included, not just the progress fields.
      progress.toBuilder().clear().build()
    } else {
      progress
    }
  }
}
