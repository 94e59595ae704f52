package com.jalvolin.android

import com.jalvolin.android.di.dagger.entrypoint.AppEntryPoint
import com.jalvolin.android.di.dagger.module.AvailabilityServiceEntryPoint
import com.jalvolin.android.chromecast.CastOptionsProvider
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.audioplayer.di.SleepTimeStorageEntryPoint
import com.jalvolin.audioplayer.sleeptimer.SleepTimerDialog
import com.jalvolin.audioplayer.sleeptimer.SleepTimerDialog_GeneratedInjector
import com.jalvolin.tracking.di.TrackingEntryPoint
import com.jalvolin.domain.di.DomainRepositoryEntryPoint
import com.jalvolin.domainmodels.Environment
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.user_bookmarks.workers.DownloadUserBookmarksWorker
import com.jalvolin.user_bookmarks.workers.SyncUserBookmarkWorker
import com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker
import com.jalvolin.android.rating.UpvoteWorker
import com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorker
import com.jalvolin.android.bralevel.worker.BraleVelWorker
import com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker
import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.firebase.UserDeviceTokenWorker
import com.jalvolin.android.domain.sync.SyncWorker
import com.jalvolin.userbooks.sync.UserBooksSyncWorker
import com.jalvolin.user_bookmarks.workers.SyncOfflineUserBookmarksWorker
import com.jalvolin.android.rating.ReviewsViewModel
import com.jalvolin.android.home.HomeViewModel
import com.jalvolin.android.homefragment.MyHomeButtonsViewModel
import com.jalvolin.android.signin.logindialog.LoginViewModel
import com.jalvolin.android.rating.report.ReviewReportViewModel
import org.junit.Assert.assertNull
import com.jalvolin.android.brareto.BrareToBottomSheetViewModel
import com.jalvolin.dynamiccontent.ui.compose.SeededRecommendationsViewModel
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel
import com.jalvolin.android.common.accountinfo.valnerio.ValneRioViewModel
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.managers.FragmentComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JalvoLinApplicationTest {

    @Test
    fun theAppStartsFromItsManifestWithOneInjectedSingletonGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is JalvoLinApplication)
        app as JalvoLinApplication

        // Hilt injected the application in onCreate, and WorkManager gets the injected factory.
        assertTrue(app.injected)
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)

        // Every caller shares the one singleton component, and its scoped bindings.
        assertSame(app.generatedComponent(), app.generatedComponent())
        val storage = EntryPointAccessors.fromApplication(app, SleepTimeStorageEntryPoint::class.java)
        assertSame(storage.sleepTimeStorage(), storage.sleepTimeStorage())

        // The availability service reads Play services' state: this device has none installed.
        val availability = EntryPointAccessors.fromApplication(app, AvailabilityServiceEntryPoint::class.java)
        assertFalse(availability.availabilityService().isGooglePlayServicesAvailable())

        // The Cast options read their environment from the API root in shared storage.
        val cast = EntryPointAccessors.fromApplication(app, CastOptionsProvider.CastOptionsMarker::class.java)
        assertEquals(Environment.Prod, cast.environment)
        // Code outside injection (deep links) reads the same API root, the production one until
        // another is stored.
        assertEquals("https://api.jalvolin.com/api", EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).baseUrl())
        // The license error dialog resends the activation email to the stored user: none before login.
        val activation = EntryPointAccessors.fromApplication(app, DomainRepositoryEntryPoint::class.java).accountActivationRepository()
        assertNull(activation.userLocalDataSource.getUser())
    }

    @Test
    fun anActivityGetsItsComponentFromTheSingletonGraphAndHandsItToItsFragments() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).get()

        // Hilt's managers build the retained and activity components from the singleton one,
        // once per activity.
        val activityComponent = activity.generatedComponent()
        assertTrue(activityComponent is `JalvoLinApplication_HiltComponents$ActivityC`)
        assertSame(activityComponent, activity.generatedComponent())

        // A fragment's component is built from the activity's, and injection fills the fragment
        // with the singleton graph's scoped bindings.
        val dialog = SleepTimerDialog()
        val fragmentComponent = (activityComponent as FragmentComponentManager.FragmentComponentBuilderEntryPoint)
            .fragmentComponentBuilder().fragment(dialog).build()
        (fragmentComponent as SleepTimerDialog_GeneratedInjector).injectSleepTimerDialog(dialog)
        val storage = EntryPointAccessors.fromApplication(app, SleepTimeStorageEntryPoint::class.java)
        assertSame(storage.sleepTimeStorage(), dialog.sleepTimeStorage)
        assertSame(EntryPointAccessors.fromApplication(app, TrackingEntryPoint::class.java).tracker(), dialog.tracker)
    }

    @Test
    fun aHiltActivityGetsTheGraphsViewModelsThroughHiltsFactory() {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).create().get()

        // The activity's default factory is Hilt's: it builds the view models the graph names from
        // the view-model component's map, once per activity.
        val provider = ViewModelProvider(activity)
        // Inactive subscription, listening cap, series, search samples and reviews reach the graph's
        // user repository, magic-link service, profile storage, dynamic-content and reviews
        // repositories.
        for (viewModelClass in listOf(
            BrareToBottomSheetViewModel::class.java, SeededRecommendationsViewModel::class.java,
            InactiveSubscriptionViewModel::class.java, LegacySeriesViewModel::class.java,
            ValneRioViewModel::class.java, SearchSampleViewModel::class.java,
            ReviewsViewModel::class.java, ReviewReportViewModel::class.java,
            // The home screen's and sign-in's reach the download manager, the audio player and the
            // user-books repository through AuthInteractor.
            HomeViewModel::class.java, MyHomeButtonsViewModel::class.java, LoginViewModel::class.java,
        )) {
            val viewModel = provider[viewModelClass]
            assertSame(viewModel, provider[viewModelClass])
        }
    }

    @Test
    fun workManagersFactoryMakesTheRegisteredWorkersWithTheGraphsApiClients() {
        val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
        val params = graphWorkerParameters(app)

        // The factory looks each worker up by class name in the graph's worker map.
        for (workerClass in listOf(DownloadUserBookmarksWorker::class.java, SyncUserBookmarkWorker::class.java, UserBookStateChangeWorker::class.java,
            UpvoteWorker::class.java, PushNotificationSettingsWorker::class.java, UserDeviceTokenWorker::class.java,
            DownloadWorker::class.java, RecommendationsDislikeWorker::class.java, BraleVelWorker::class.java,
            SyncWorker::class.java, UserBooksSyncWorker::class.java, SyncOfflineUserBookmarksWorker::class.java)) {
            assertTrue(workerClass.isInstance(app.workerFactory.createWorker(app, workerClass.name, params)))
        }
        // A worker the graph doesn't register is left to WorkManager's default factory.
        assertNull(app.workerFactory.createWorker(app, "com.jalvolin.android.NoSuchWorker", params))
    }
}
