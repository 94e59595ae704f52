package com.jalvolin.android

import android.app.Application
import android.app.Instrumentation
import android.os.Environment
import javax.inject.Inject
import javax.inject.Named
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.android.internal.RoboMonitoringInstrumentation
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowStatFs

/**
 * The host starts the app as a phone does: before Application.onCreate it installs the content
 * providers that the manifest declares (Firebase's init provider, which starts FirebaseApp), and the
 * app's process is the one its package names (Robolectric leaves applicationInfo.processName unset
 * from API 28 on, and WorkManager then takes the app for a secondary process and runs no work).
 * Its StatFs reports the storage that holds the app's files, this machine's (Robolectric's reports none);
 * Play services' token answer stands in PlayServicesRegistration.
 * Robolectric finds this spec through META-INF/services/org.robolectric.internal.AndroidSandbox$TestEnvironmentSpec.
 */
class PhoneStartEnvironmentSpec : AndroidSandbox.TestEnvironmentSpec(PhoneStartEnvironment::class.java)

class PhoneStartEnvironment @Inject constructor(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    plugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, plugins) {
    init {
        setInstallContentProviders(true)
    }

    override fun pickInstrumentation(): Instrumentation = object : RoboMonitoringInstrumentation() {
        override fun callApplicationOnCreate(app: Application) {
            app.applicationInfo.processName = app.packageName
            PlayServicesRegistration.install(app)
            val disk = app.filesDir
            fun blocks(bytes: Long) = (bytes / ShadowStatFs.BLOCK_SIZE).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            for (dir in listOf(Environment.getDataDirectory(), app.dataDir)) {
                ShadowStatFs.registerStats(dir, blocks(disk.totalSpace), blocks(disk.freeSpace), blocks(disk.usableSpace))
            }
            super.callApplicationOnCreate(app)
        }
    }
}
