/*
 * Stop reason emitted after the media session falls back to STATE_NONE.
 */
package com.jalvolin.audioplayer.client

object StoppedForceStop: PlayerStoppedReason()
