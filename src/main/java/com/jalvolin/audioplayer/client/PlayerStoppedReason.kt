/*
 * Sealed root of every reason posted on playerStopped, so observers can match reasons
 * exhaustively.
 */
package com.jalvolin.audioplayer.client

sealed class PlayerStoppedReason
