package com.jalvolin.android

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Holds the singleton and activity-retained components for building view-model components.
 * Hilt hands in each view model's SavedStateHandle and lifecycle before build(); no view model
 * in the component reads them, so they aren't kept.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewModelCBuilder`(
  private val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
  private val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ViewModelComponentBuilder {
  override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

  override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

  override fun build(): `JalvoLinApplication_HiltComponents$ViewModelC` = ViewModelCImpl(singletonCImpl, activityRetainedCImpl)
}
