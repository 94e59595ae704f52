/*
 * Copies whether the player UI may be enabled into the binding.
 */
package com.jalvolin.audioplayer.ui

internal class CanEnableUiObserver(private val fragment: FullScreenPlayerFragment) :
  (Boolean) -> Unit {

  override fun invoke(canEnableUi: Boolean) {
    fragment.binding.isEnabled = canEnableUi
  }
}
