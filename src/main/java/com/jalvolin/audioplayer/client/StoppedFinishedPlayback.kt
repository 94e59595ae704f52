/*
 * Stop reason carrying the current book id when the service broadcasts finished playback.
 */
package com.jalvolin.audioplayer.client

data class StoppedFinishedPlayback(val bookId: Int): PlayerStoppedReason()
