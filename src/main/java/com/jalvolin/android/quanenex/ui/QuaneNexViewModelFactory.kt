package com.jalvolin.android.quanenex.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jalvolin.android.quanenex.di.QuaneNexComponent
import com.jalvolin.hints.prefs.Onboarding

class QuaneNexViewModelFactory(
    private val quaneNexComponent: QuaneNexComponent,
    private val onboardingMediaControls: Onboarding,
) : ViewModelProvider.NewInstanceFactory() {

  /**
   * modelClass is ignored, so every request yields an QuaneNexViewModel. Requesting another
   * type fails once the caller uses the result.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel?> create(modelClass: Class<T>): T =
      QuaneNexViewModel(
          quaneNexComponent.ebookProgressReporter(),
          quaneNexComponent.ebookBookmarkFetcher(),
          quaneNexComponent.ebookStyleStorage(),
          quaneNexComponent.ioDispatcher(),
          onboardingMediaControls)
          as T
}
