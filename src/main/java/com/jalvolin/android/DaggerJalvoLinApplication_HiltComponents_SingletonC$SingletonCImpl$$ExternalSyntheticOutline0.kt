/*
 * Wraps the switching provider for the given id in Dagger's DoubleCheck. The first get() builds
 * the object, and later calls return that cached instance.
 */
package com.jalvolin.android

import dagger.internal.DoubleCheck

import javax.inject.Provider

object `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl$$ExternalSyntheticOutline0` {
  @JvmStatic
  fun doubleCheckedProvider(impl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
      id: Int): Provider<Any> = DoubleCheck.provider(`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`.SwitchingProvider<Any>(impl, id))
}
