package com.jalvolin.android

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Configuration
import app.auth.AuthManager
import app.bookstate.BookNotifier
import app.di2.AppSetupJob
import app.di2.AudioSetupJob
import app.di2.AuthStateJob
import app.download.DownloadManagerImpl
import app.featureflags.FeatureFlags
import audio.route.AudioRouteMonitor
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.di.dagger.component.DaggerAppComponent
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.domain.repository.ProfileRepository
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.downloadmanager.notification.DownloadNotificationManager
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * The application: Hilt injects the fields below in Hilt_JalvoLinApplication.onCreate, WorkManager
 * creates every worker through the injected worker factory, and the setup, audio-route and
 * sign-out jobs start once injection is done.
 */
class JalvoLinApplication : Hilt_JalvoLinApplication(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var featureFlags: FeatureFlags
    @Inject lateinit var featureToggles: FeatureToggles
    @Inject lateinit var downloadManager: DownloadManagerImpl
    @Inject lateinit var downloadStatusNotification: DownloadNotificationManager
    @Inject lateinit var bookNotifier: BookNotifier
    @Inject lateinit var audioPlayer: AudioPlayer
    @Inject lateinit var audioRouteMonitor: AudioRouteMonitor
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var profileRepository: ProfileRepository
    @Inject lateinit var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks
    @Inject lateinit var externalHttpClient: Lazy<OkHttpClient>

    private val appComponent: AppComponent by lazy { DaggerAppComponent.create() }

    fun appComponent(): AppComponent = appComponent

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        val scope = ProcessLifecycleOwner.get().lifecycleScope
        scope.launch { AppSetupJob(this@JalvoLinApplication).run() }
        scope.launch { AudioSetupJob(this@JalvoLinApplication).run() }
        scope.launch { AuthStateJob(this@JalvoLinApplication).run() }
    }
}
