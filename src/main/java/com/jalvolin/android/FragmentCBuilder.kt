/*
 * Records a fragment, then builds a fragment component from the singleton, retained and activity
 * components passed to the constructor.
 */
package com.jalvolin.android

import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.builders.FragmentComponentBuilder

/**
 * Holds the singleton, retained and activity components that a fragment component is built from.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$FragmentCBuilder`(
  @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  @JvmField val activityCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCImpl`,
) : FragmentComponentBuilder {
  /**
   * Holds the fragment from the most recent fragment() call, and stays null until that call.
   */
  @JvmField
  var fragment: Fragment? = null

  /**
   * Returns this builder, so a call to build() can be chained after it.
   */
  override fun fragment(fragment: Fragment): FragmentComponentBuilder {
    this.fragment = fragment
    return this
  }

  /**
   * Each call creates a new component from the three stored components.
   */
  override fun build(): `JalvoLinApplication_HiltComponents$FragmentC` =
    DaggerJalvoLinApplication_HiltComponents_SingletonC.FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl)
}
