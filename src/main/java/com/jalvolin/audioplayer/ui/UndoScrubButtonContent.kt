/*
 * Calls UndoScrubButton on the fragment again with the stored callback, setting bit 0b0001 in the
 * stored changed flags. The force argument is unused.
 */
package com.jalvolin.audioplayer.ui

import androidx.compose.runtime.Composer

/** Recomposition lambda for the undo scrub button. */
private class UndoScrubButtonContent(
  private val fragment: FullScreenPlayerFragment,
  private val onUndoSeek: () -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {

  override fun invoke(composer: Composer, force: Int) {
    fragment.UndoScrubButton(onUndoSeek = onUndoSeek, composer, changed or 0b0001)
  }
}
