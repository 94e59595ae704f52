/*
 * Stop reason posted when the download of the playing book is removed.
 */
package com.jalvolin.audioplayer.client

object StoppedBookRemoved: PlayerStoppedReason()
