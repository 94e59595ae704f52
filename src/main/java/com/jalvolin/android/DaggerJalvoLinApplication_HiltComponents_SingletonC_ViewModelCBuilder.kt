package com.jalvolin.android

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Holds the singleton and activity-retained components for building view-model components.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewModelCBuilder`(
  private val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
  private val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ViewModelComponentBuilder
