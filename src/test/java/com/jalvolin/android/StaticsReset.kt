package com.jalvolin.android

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.ExecutorService
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric starts the app anew for each test, in one process; what three libraries keep in statics
 * from earlier tests is set back here before each test (META-INF/services names this class).
 * - Compose's main-thread dispatcher, one per process: Robolectric drops the main looper's messages
 *   after a test, the one the dispatcher had posted among them, and its flags stay set; it would post
 *   no more, and the work of every later screen would pile up unrun. The flags are cleared (the thread's
 *   Choreographer is kept and reset by Robolectric); what is still queued runs at the next dispatch.
 * - Play services reads the manifest's version once per process. Firebase Analytics reads it on its
 *   own thread once it starts; when that read falls between two tests, no package is installed and
 *   the failed read is kept. That thread's start is waited for, and the version read again.
 * - WorkManager keeps the instance that the first test's app made (its database, its graph's worker
 *   factory, its work), also as the delegate that WorkManager.initialize sets; each test's app makes its own.
 *   Its network callback, one per process, keeps the work that an earlier test left waiting for the network;
 *   it would not be registered with this test's phone again, and work that needs the network would never
 *   start. Its requests and what it heard are cleared.
 */
class StaticsReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if ((field(null, "Main\$delegate", AndroidUiDispatcher::class.java) as Lazy<*>).isInitialized()) {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
        }
        val measurement = field(null, "zzb", Class.forName("com.google.android.gms.internal.measurement.zzdv"))
        if (measurement != null) (field(measurement, "zzd") as ExecutorService).submit {}.get()
        Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        val network = Class.forName("androidx.work.impl.constraints.SharedNetworkCallback")
        (field(null, "requests", network) as MutableMap<*, *>).clear()
        for (heard in listOf("cachedCapabilities", "isBlocked")) network.getDeclaredField(heard).apply { isAccessible = true }.set(null, null)
        network.getDeclaredField("capabilitiesInitialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    private fun field(owner: Any?, name: String, type: Class<*> = owner!!.javaClass) =
        type.getDeclaredField(name).apply { isAccessible = true }.get(owner)
}
