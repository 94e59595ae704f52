/*
 * Wraps the undo callback as a no-argument function that calls it.
 */
package com.jalvolin.audioplayer.ui

internal class UndoSeekAction(private val onUndoSeek: () -> Unit) : () -> Unit {

  override fun invoke() {
    onUndoSeek()
  }
}
