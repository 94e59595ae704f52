/*
 * Immutable position and duration pair, compared by value as a data class.
 */
package com.jalvolin.audioplayer.model

data class AudioProgress(val position: Long, val duration: Long)
