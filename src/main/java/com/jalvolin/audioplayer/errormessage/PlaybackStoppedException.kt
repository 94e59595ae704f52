/*
 * Exception whose message wraps the given stop reason in fixed text.
 */
package com.jalvolin.audioplayer.errormessage

class PlaybackStoppedException(
  stoppedReason: String,
) : Exception("Player stopped, cause: $stoppedReason.")
