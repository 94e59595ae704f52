/*
 * Sets up a FirebaseRemoteConfig in a fixed order: fetch interval, bundled XML defaults, fetch,
 * then activate, awaiting each task before the next starts. Each step has its own try, so a
 * failure is only logged and the later steps still run.
 */
package com.jalvolin.firebase.config

import com.jalvolin.firebase.R
import com.jalvolin.firebase.await
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import timber.log.Timber

internal suspend fun initRemoteConfig(
    remoteConfig: FirebaseRemoteConfig?,
    cache: Long?,
) {
  fun updateAvailable() = Unit

  // A null cache skips this step and leaves the fetch interval setting untouched.
  cache?.let { cacheDuration ->
    try {
      remoteConfig!!.setConfigSettingsAsync(
        remoteConfigSettings {
          minimumFetchIntervalInSeconds = cacheDuration
        },
      ).await()
      Timber.d("Remote config setConfigSettingsAsync success. timeout: $cache")
    } catch (e: Exception) {
      Timber.w(e, "Remote config setConfigSettingsAsync failed.")
    }
  }

  try {
    remoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults).await()
    Timber.d("Remote config setDefaultsAsync success.")
  } catch (e: Exception) {
    Timber.w(e, "Remote config setDefaultsAsync failed")
  }

  updateAvailable()
  try {
    val result = remoteConfig!!.fetch().await()
    Timber.d("Remote config fetch success. Result: $result")
  } catch (e: Exception) {
    Timber.w(e, "Remote config fetch failed!")
  }

  updateAvailable()
  try {
    // Activate makes fetched values visible to getBoolean and getString, and it runs even when the
    // fetch failed.
    val result = remoteConfig!!.activate().await()
    Timber.d("Remote config activate success. Result: $result")
  } catch (e: Exception) {
    Timber.w(e, "Remote config activate failed!")
  }

  updateAvailable()
}
