/*
 * Production RemoteConfig that reads each typed key from the injected FirebaseRemoteConfig and
 * sets it up through the shared initRemoteConfig sequence with a twelve-hour fetch interval.
 */
package com.jalvolin.firebase.config

import com.jalvolin.domain.config.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit

class DefaultRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
) : AbstractRemoteConfig() {
  override fun getBoolean(config: RemoteConfig.BooleanConfig): Boolean = remoteConfig.getBoolean(config.key)
  override fun getString(config: RemoteConfig.StringConfig): String = remoteConfig.getString(config.key)

  override suspend fun initRemoteConfig() {
    // 12 × 3600 = 43200 seconds, passed on as minimumFetchIntervalInSeconds.
    val cacheExpiration = TimeUnit.HOURS.toSeconds(12) // 12 hour in seconds.
    initRemoteConfig(remoteConfig, cacheExpiration)
  }
}
