/*
 * Starts Firebase Remote Config in three ordered steps: load in-app defaults from XML, fetch
 * server values, then activate them. Each step is awaited and has its own try, so a failure is
 * only logged as a warning and the next step still runs.
 */
package com.jalvolin.firebase

import com.jalvolin.android.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun initRemoteConfig(config: FirebaseRemoteConfig) {
    fun debugPrintRemoteConfig() {
    }

    try {
        val task = config.setDefaultsAsync(R.xml.remote_config_defaults)
        task.await()
        Timber.d("Remote config setDefaultsAsync success.")
    } catch (e: Exception) {
        Timber.w(e, "Remote config setDefaultsAsync failed")
    }

    debugPrintRemoteConfig()

    try {
        val task = config.fetch()
        val result = task.await()
        Timber.d("Remote config fetch success. Result: $result")
    } catch (e: Exception) {
        Timber.w(e, "Remote config fetch failed!")
    }

    debugPrintRemoteConfig()

    try {
        // Activation makes fetched values visible to getters; the awaited result tells whether
        // fetched values were activated.
        val task = config.activate()
        val result = task.await()
        Timber.d("Remote config activate success. Result: $result")
    } catch (e: Exception) {
        Timber.w(e, "Remote config activate failed!")
    }

    debugPrintRemoteConfig()
}
