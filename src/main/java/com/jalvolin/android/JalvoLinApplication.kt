package com.jalvolin.android

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.jalvolin.android.api.db.DatabaseHelper
import javax.inject.Inject

/**
 * The application: Hilt injects the fields below in Hilt_JalvoLinApplication.onCreate, and
 * WorkManager creates every worker through the injected worker factory.
 */
class JalvoLinApplication : Hilt_JalvoLinApplication(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /** Provided at start, as the app's database helper also held in DatabaseClient for logout and profile switches. */
    @Inject lateinit var databaseHelper: DatabaseHelper

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
