/*
 * Builds MyHomeButtonsViewModel over a real DownloadManager whose download list comes from a
 * LiveData set by the test. Most other collaborators are reflection proxies that answer null or a
 * fixed value. One test feeds three lists of files and records the downloads button's error state
 * after each. The other loses the network and checks that asking to switch profile emits the
 * offline navigation event and that the switch state reads Success.
 */
package com.jalvolin.android.homefragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.api.ProfileApi
import com.jalvolin.api.service.ApiProfileService
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.datasource.local.AssetIdLocalDataSource
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domain.datasource.local.TracksLocalDataSource
import com.jalvolin.domain.manager.UserBookmarkManager
import com.jalvolin.domain.network.NetworkStatusHandler
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domain.repository.ProfileRepository
import com.jalvolin.domain.service.BookLicenseRemoteDataSource
import com.jalvolin.domain.storage.DownloadConsumptionStorage
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.downloadmanager.notification.DownloadErrorNotificationManager
import com.jalvolin.downloadmanager.notification.DownloadProgressNotificationManager
import com.jalvolin.downloadmanager.worker.FileDownloader
import com.jalvolin.userbooks.repository.UserBooksRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyHomeButtonsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns a JDK proxy of interface T whose every method returns answer applied to the method's
     * name; the arguments are ignored, and T has to be an interface.
     */
    private inline fun <reified T> proxy(noinline answer: (String) -> Any?): T = Proxy.newProxyInstance(
        T::class.java.classLoader,
        arrayOf(T::class.java),
    ) { _, method, _ -> answer(method.name) } as T

    /**
     * For collaborators these tests never reach: every method returns null, which would throw when
     * unboxed if a method's return type were primitive.
     */
    private inline fun <reified T> unused(): T = proxy { null }

    /**
     * The only source of downloads: each test step sets a new list, and the manager reads it
     * through liveDownloadFiles.
     */
    private val files = MutableLiveData<List<DownloadFile>>(emptyList())

    private val downloadManager = DownloadManager(
        context = context,
        downloadLocalDataSource = proxy<DownloadLocalDataSource> { name ->
            if (name == "liveDownloadFiles") files else MutableLiveData<Any>()
        },
        workManager = try {
            WorkManager.initialize(context, Configuration.Builder().build())
            WorkManager.getInstance(context)
        } catch (alreadyInitialized: IllegalStateException) {
            WorkManager.getInstance(context)
        },
        fileDownloader = FileDownloader(context, lazy { OkHttpClient() }),
        bookLicenseRepository = BookLicenseRepository(
            unused<AssetIdLocalDataSource>(),
            unused<TracksLocalDataSource>(),
            unused<BookLicenseRemoteDataSource>(),
        ),
        errorNotificationManager = DownloadErrorNotificationManager(context, unused()),
        downloadProgressNotificationManager = DownloadProgressNotificationManager(context, unused(), unused()),
        userBookmarkManager = unused<UserBookmarkManager>(),
        ioDispatcher = Dispatchers.Unconfined,
        downloadConsumptionValidator = AppDownloadConsumptionValidator(
            unused<SharedStorage>(),
            unused<DownloadConsumptionStorage>(),
            MutableStateFlow(true),
        ),
    )

    private val profileStorage = object : ProfileStorage {
        override fun getCurrentProfile(): Profile? = null
        override fun saveCurrentProfile(profile: Profile?) {}
        override fun clearProfileData() {}
        override fun saveHasMultipleProfiles(hasMultiple: Boolean) {}
        // Answers as if the account has several profiles and none is current.
        override fun getHasMultipleProfiles(): Boolean = true
    }

    private val detector = NetworkChangeDetector(
        object : NetworkStatusHandler {
            override fun handleOfflineToOnline() {}
            override fun handleOnlineToOffline() {}
        },
        context,
    )

    private val viewModel = MyHomeButtonsViewModel(
        AuthInteractor(AuthRepository(unused(), unused()), unused(), Dispatchers.Unconfined),
        ProfileRepository(ApiProfileService(unused<ProfileApi>()), profileStorage),
        downloadManager,
        proxy<UserBooksRepository> { emptyFlow<Any>() },
        detector,
    )

    /**
     * An audio book file with the given error; null means the file has not failed.
     */
    private fun file(isbn: String, error: DownloadError?) =
        DownloadFile(isbn = isbn, fileName = "/tmp/$isbn", type = FileType.AudioBook, error = error)

    @Test
    fun downloadsButtonShowsTheFailureThatMattersMost() {
        val states = mutableListOf<MyHomeButtonsViewModel.ErrorState>()
        // Idles the main looper so the new list reaches the view model, then records the error
        // state at that moment.
        fun settle() = shadowOf(Looper.getMainLooper()).idle().also { states += viewModel.downloadErrorStateFlow.value }

        files.value = listOf(file("a", null))
        settle()
        files.value = listOf(file("a", null), file("b", DownloadError.Temporary))
        settle()
        // A full disk outranks another failure, since retrying can't help it.
        files.value = listOf(file("b", DownloadError.Temporary), file("c", DownloadError.OutOfSpace))
        settle()

        // Trace: one clean file gives NO_ERROR; adding a Temporary failure gives DOWNLOAD_FAILED;
        // a Temporary failure next to OutOfSpace gives STORAGE_LIMIT_EXCEEDED.
        assertEquals(
            listOf(
                MyHomeButtonsViewModel.ErrorState.NO_ERROR,
                MyHomeButtonsViewModel.ErrorState.DOWNLOAD_FAILED,
                MyHomeButtonsViewModel.ErrorState.STORAGE_LIMIT_EXCEEDED,
            ),
            states,
        )
    }

    @Test
    fun switchingProfileOfflineOnlyTellsTheUser() = runBlocking {
        // The detector built with the view model registered the only callback, which single()
        // takes.
        val network = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .networkCallbacks.single()
        // Reporting network 1 as lost makes the detector offline before the switch is asked for.
        network.onLost(org.robolectric.shadows.ShadowNetwork.newInstance(1))

        viewModel.showSwitchProfile()
        // The event must arrive within a second, and it must be the very ShowOfflineError value,
        // since assertSame compares identity.
        assertSame(NavigationEvent.ShowOfflineError, withTimeout(1_000) { viewModel.navigationEventFlow.first() })
        // The switch state is expected to read Success after the offline attempt.
        assertSame(SwitchProfileState.Success, viewModel.switchProfileStateFlow.value)
    }
}
