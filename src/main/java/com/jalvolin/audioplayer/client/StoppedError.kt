/*
 * Stop reason that carries the text of an error message.
 */
package com.jalvolin.audioplayer.client

data class StoppedError(val errorMessage: String) : PlayerStoppedReason()
