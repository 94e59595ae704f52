/*
 * Builds a worker for the workerId that was fixed when the WorkerCreator was made. Ids 0 to 9 each
 * map to one worker class, and any other id falls back to UpvoteWorker. Every call constructs a
 * new worker and passes it the context and WorkerParameters. Its other dependencies are read from
 * the component held by the SwitchingProvider, fetched through provider get() calls, factory
 * methods or static AppComponent2 functions at the moment of creation. The creator itself stores
 * none of them.
 */
package app.di2

import Ee.g_2
import V3.q_2
import android.content.Context
import androidx.work.WorkerParameters
import app.animation.points.UserSyncer
import app.consumption.NetworkSyncer
import app.dispatch3.MultiPurposeDispatcher
import app.reports.BookReportApi
import com.jalvolin.android.common.logging.new_relic.NewRelicWorker
import com.jalvolin.android.rating.UpvoteWorker
import com.jalvolin.android.bralevel.worker.BraleVelWorker
import com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorker
import com.jalvolin.android.sync.DataSyncWorker
import com.jalvolin.api.newrelic.NewRelicLogClient
import com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker
import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.firebase.UserDeviceTokenWorker
import com.jalvolin.user_bookmarks.workers.DownloadUserBookmarksWorker
import com.jalvolin.user_bookmarks.workers.SyncUserBookmarkWorker
import com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker
import sf.b_2

/**
 * workerId does not change, so a given creator always builds the same worker class.
 */
class WorkerCreator(val component: SwitchingProvider, val workerId: Int) {
    /**
     * Every branch returns, and the else branch takes all unmatched ids, so no id leaves this
     * method without a worker.
     */
    fun createWorker(appContext: Context, params: WorkerParameters): q_2 {
        when (workerId) {
            0 -> {
                return UserBookStateChangeWorker(
                    appContext, params, component.component.jsonProvider.get(),
                    component.component.userBooksApiProvider.get()
                )
            }

            1 -> {
                return UserDeviceTokenWorker(
                    appContext, params, component.component.deviceTokenRepositoryProvider.get(),
                    component.component.deviceTokenServiceProvider.get(),
                    component.component.ioDispatcherProvider.get()
                )
            }

            // DataSyncWorker gets one UserSyncer built here from fourteen dependencies, so each
            // new worker has its own syncer. The arguments must stay in the order of UserSyncer's
            // constructor.
            2 -> {
                return DataSyncWorker(
                    appContext, params, UserSyncer(
                        component.component.legacyProgressServiceProvider.get(),
                        component.component.createLinkProvider(),
                        component.component.userRepositoryProvider.get(),
                        component.component.discoveryRepositoryProvider.get(),
                        component.component.createUserBookmarksRepository(),
                        component.component.disapprovedDownloadsManagerProvider.get(),
                        component.component.userBooksTransactionHandlerProvider.get(),
                        component.component.loginStorageProvider.get(),
                        component.component.syncWorkSchedulerProvider.get(),
                        component.component.userBooksSyncRepositoryProvider.get(),
                        MultiPurposeDispatcher(
                            g_2.c().b(
                                b_2::class.java
                            )
                        ),
                        component.component.createBookUseCases(),
                        component.component.createEditionRepository(),
                        component.component.badgeRepositoryProvider.get()
                    )
                )
            }

            3 -> {
                return DownloadUserBookmarksWorker(
                    appContext, params,
                    component.component.createUserBookmarksRepository()
                )
            }

            // DownloadWorker receives six collaborators in this order: the download manager, the
            // download service, the download storage, the download repository, the
            // downloaded-books repository and the notifier.
            4 -> {
                return DownloadWorker(
                    appContext, params, component.component.downloadManagerProvider.get(),
                    component.component.downloadServiceProvider.get(),
                    component.component.downloadStorageProvider.get(),
                    component.component.downloadRepositoryProvider.get(),
                    component.component.createDownloadedBooksRepository(),
                    component.component.downloadNotifierProvider.get()
                )
            }

            // A new NewRelicLogClient is built for each worker from the New Relic API and key
            // providers, while the log store and user repository come from their own providers.
            5 -> {
                return NewRelicWorker(
                    appContext, params, component.component.ioDispatcherProvider.get(),
                    NewRelicLogClient(
                        component.component.newRelicApiProvider.get(),
                        component.component.newRelicApiKeyProvider.get()
                    ),
                    component.component.newRelicLogStoreProvider.get(),
                    component.component.userRepositoryProvider.get()
                )
            }

            // The link API comes from a static AppComponent2 function instead of a provider field.
            6 -> {
                return PushNotificationSettingsWorker(
                    appContext,
                    params,
                    AppComponent2.provideLinkApi(component.component),
                    component.component.ioDispatcherProvider.get()
                )
            }

            // The books remote source likewise comes from a static AppComponent2 function, and the
            // JSON and IO dispatcher come from providers.
            7 -> {
                return RecommendationsDislikeWorker(
                    appContext, params,
                    AppComponent2.provideBooksRemoteSource(component.component),
                    component.component.jsonProvider.get(),
                    component.component.ioDispatcherProvider.get()
                )
            }

            // Retrofit's create builds a BookReportApi implementation on every call; NetworkSyncer
            // wraps it before it is handed to BraleVelWorker.
            8 -> {
                return BraleVelWorker(
                    appContext,
                    params,
                    NetworkSyncer(
                        component.component.retrofitProvider.get().create(
                            BookReportApi::class.java
                        ), 26
                    ),
                    component.component.jsonProvider.get(),
                    component.component.ioDispatcherProvider.get()
                )
            }

            // Pairs the sync API from createSyncApi with the bookmark store provider.
            9 -> {
                return SyncUserBookmarkWorker(
                    appContext, params, component.component.createSyncApi(),
                    component.component.bookmarkStoreProvider.get()
                )
            }

            else -> {
                // Handles every id not matched above, such as 10 or -1, so an unexpected id
                // produces an UpvoteWorker instead of an error.
                return UpvoteWorker(
                    appContext, params, AppComponent2.provideReviewRepository(
                        component.component
                    ), component.component.ioDispatcherProvider.get()
                )
            }
        }
    }
}
