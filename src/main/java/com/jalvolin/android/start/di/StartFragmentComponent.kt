/*
 * Dagger subcomponent supplying the factories for the start screen's view model and history button
 * view model, created through its Builder.
 */
package com.jalvolin.android.start.di

import com.jalvolin.android.start.HistoryButtonViewModelFactory
import com.jalvolin.android.start.StartViewModelFactory
import dagger.Subcomponent

@Subcomponent
interface StartFragmentComponent {
  fun startViewModelFactory(): StartViewModelFactory

  fun historyButtonViewModelFactory(): HistoryButtonViewModelFactory

  @Subcomponent.Builder
  interface Builder {
    fun build(): StartFragmentComponent
  }
}
