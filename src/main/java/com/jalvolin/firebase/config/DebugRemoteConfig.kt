/*
 * Debug RemoteConfig whose lookups throw and whose init passes no Firebase instance with a
 * one-minute fetch interval, so each init step is caught and logged as a warning.
 */
package com.jalvolin.firebase.config

import com.jalvolin.domain.config.RemoteConfig
import java.util.concurrent.TimeUnit

class DebugRemoteConfig : AbstractRemoteConfig() {
  override fun getBoolean(config: RemoteConfig.BooleanConfig): Boolean = throw NullPointerException()
  override fun getString(config: RemoteConfig.StringConfig): String = throw NullPointerException()

  override suspend fun initRemoteConfig() {
    val cacheExpiration = TimeUnit.MINUTES.toSeconds(1) // One minute cache expiration
    initRemoteConfig(null, cacheExpiration)
  }
}
