/*
 * Copies the loading flag into the binding's showLoading variable.
 */
package com.jalvolin.audioplayer.ui

internal class LoadingObserver(private val fragment: FullScreenPlayerFragment) : (Boolean) -> Unit {

  override fun invoke(loading: Boolean) {
    val binding = fragment.binding
    binding.showLoading = loading
  }
}
