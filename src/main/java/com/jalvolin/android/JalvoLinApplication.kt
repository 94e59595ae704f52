package com.jalvolin.android

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import javax.inject.Inject

/**
 * The application: Hilt injects the fields below in Hilt_JalvoLinApplication.onCreate, and
 * WorkManager creates every worker through the injected worker factory.
 */
class JalvoLinApplication : Hilt_JalvoLinApplication(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
