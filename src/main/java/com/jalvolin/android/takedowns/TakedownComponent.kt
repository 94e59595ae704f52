/*
 * Dagger subcomponent exposing the takedown view model factory, created through its Builder.
 */
package com.jalvolin.android.takedowns

import dagger.Subcomponent

@Subcomponent
interface TakedownComponent {
  fun takedownViewModelFactory(): TakedownViewModel.Factory

  @Subcomponent.Builder interface Builder { fun build(): TakedownComponent }
}
