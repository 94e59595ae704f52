/*
 * Sealed root for the outcomes of preparing an audiobook for playback.
 */
package com.jalvolin.android.player.license

sealed class PrepareAudioBookResult
