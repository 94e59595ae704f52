package com.jalvolin.android

/**
 * Keeps the singleton component so service-level components can reach its providers.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ServiceCBuilder`(val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
)
