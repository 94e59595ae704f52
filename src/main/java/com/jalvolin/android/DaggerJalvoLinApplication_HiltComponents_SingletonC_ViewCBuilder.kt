package com.jalvolin.android

/**
 * Builder for view components. It keeps a reference to the singleton component.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ViewCBuilder`(
  private val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  activityCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCImpl`
)
