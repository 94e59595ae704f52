package com.jalvolin.android

/**
 * Holds the singleton component a retained component is built from.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(
    @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
)
