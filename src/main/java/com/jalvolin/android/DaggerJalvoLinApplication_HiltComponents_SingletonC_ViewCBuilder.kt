package com.jalvolin.android

import android.view.View
import dagger.hilt.android.internal.builders.ViewComponentBuilder

/**
 * Builder for view components. It keeps a reference to the singleton component; Hilt hands in
 * the view before build(), and no binding of the view component reads it, so it isn't kept.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewCBuilder`(
  private val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  activityCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCImpl`
) : ViewComponentBuilder {
  override fun view(view: View): ViewComponentBuilder = this

  override fun build(): `JalvoLinApplication_HiltComponents$ViewC` =
    `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewCImpl`(singletonCImpl)
}
