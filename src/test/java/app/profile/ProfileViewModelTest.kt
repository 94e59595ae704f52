/*
 * Builds a ProfileViewModel from real repositories over fakes: a profile API whose every call
 * fails as offline, a stored multiple-profiles flag, a logged-out login storage and in-memory
 * tokens. It also uses a bookmarks DAO and auth controller that write their delete and logout into
 * steps. emitted collects the events and effects flows while one action runs, so each test asserts
 * on everything the model sent, and steps shows which side effects happened in which order.
 */
package app.profile

import android.os.Looper
import androidx.lifecycle.LiveData
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.api.ProfileApi
import com.jalvolin.api.service.ApiProfileService
import com.jalvolin.common.network.NetworkChangeDetector
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.manager.AuthController
import com.jalvolin.domain.network.NetworkStatusHandler
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ProfileRepository
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.service.AuthRemoteDataSource
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.user_bookmarks.db.UserBookmarkEntity
import com.jalvolin.user_bookmarks.db.UserBookmarksDao
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {

    /**
     * A dynamic proxy for interface T whose every method returns null. It stands in where the
     * tested paths ignore the dependency. A method returning a primitive would throw when that
     * null is unboxed.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java),
    ) { _, _, _ -> null } as T

    /**
     * Shared by the DAO and the auth controller, so the order of entries shows which of the two
     * ran first.
     */
    private val steps = mutableListOf<String>()

    /**
     * Only deleteAll records a step; the two reading methods throw if they are called.
     */
    private val dao = object : UserBookmarksDao() {
        override suspend fun insertUserBookmark(bookmark: UserBookmarkEntity) {}
        override suspend fun insertUserBookmarks(bookmarks: List<UserBookmarkEntity>) {}
        override suspend fun deleteUserBookmark(uuid: String) {}
        override suspend fun deleteAll() { steps += "bookmarks deleted" }
        override suspend fun deleteUserBookmarksByIsbn(isbn: String) {}
        override fun userBookmarks(isbn: String): Flow<List<UserBookmarkEntity>> = error("unused")
        override fun find(uuid: String): UserBookmarkEntity = error("unused")
    }

    private fun model(hasMultipleProfiles: Boolean = true): ProfileViewModel {
        // Every ProfileApi method answers with FetchFailure of an IOException, so each profile
        // fetch in these tests fails.
        val profileApi = Proxy.newProxyInstance(ProfileApi::class.java.classLoader, arrayOf(ProfileApi::class.java)) { _, _, _ ->
            FetchFailure<Any>(IOException("offline"))
        } as ProfileApi
        // Delegates to the null proxy and overrides only the multiple-profiles flag, which the
        // failure event carries.
        val profileStorage = object : ProfileStorage by unused<ProfileStorage>() {
            override fun getHasMultipleProfiles() = hasMultipleProfiles
        }
        // Reports logged out; liveIsLoggedIn throws if it is read.
        val loggedOut = object : LoginStorage {
            override fun liveIsLoggedIn(): LiveData<Boolean> = error("unused")
            override val isLoggedIn = false
        }
        // Fixed tokens held in memory; storing and clearing them do nothing.
        val local = object : AuthLocalDataSource {
            override val authToken: String? = "auth"
            override val refreshToken: String? = "refresh"
            override fun storeTokens(accessToken: String, refreshToken: String) {}
            override fun clearTokens() {}
        }
        // Only handleWillLogout records a step, marking where logout happens relative to the
        // bookmark delete.
        val controller = object : AuthController {
            override suspend fun handleWillLogin() {}
            override suspend fun handleDidLogin() {}
            override suspend fun handleWillLogout() { steps += "logged out" }
            override suspend fun handleWillSwitchProfile() {}
            override suspend fun handleDidSwitchProfile() {}
        }
        // A real detector with handlers that do nothing. No network change is ever reported to it
        // in these tests.
        val offline = NetworkChangeDetector(
            object : NetworkStatusHandler {
                override fun handleOfflineToOnline() {}
                override fun handleOnlineToOffline() {}
            },
            RuntimeEnvironment.getApplication(),
        )
        // The auth interactor runs on Dispatchers.Unconfined over the in-memory tokens and a
        // null-returning remote source.
        return ProfileViewModel(
            ProfileRepository(ApiProfileService(profileApi), profileStorage),
            unused<UserRepository>(),
            loggedOut,
            AuthInteractor(AuthRepository(local, unused<AuthRemoteDataSource>()), controller, Dispatchers.Unconfined),
            unused<MarketStorage>(),
            dao,
            offline,
        )
    }

    /** Collects what the view model emits while [action] runs. */
    private fun emitted(model: ProfileViewModel, action: suspend ProfileViewModel.() -> Unit): List<Any> {
        // Both flows append to one list, so a test sees events and effects in the order they
        // arrived.
        val seen = mutableListOf<Any>()
        // With Unconfined, each launch runs at once in this thread up to its first suspension, so
        // both collectors are waiting before the action starts.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { model.eventsFlow.collect { seen += it } }
        collector.launch { model.effectsFlow.collect { seen += it } }
        // runBlocking returns only after the suspend action has finished.
        runBlocking { model.action() }
        // Drains work posted to the main looper, so values emitted from there reach the list
        // before the collectors are cancelled.
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling ends both collectors, which would otherwise wait on the flows forever.
        collector.cancel()
        return seen
    }

    @Test
    fun aFailedProfileFetchKeepsTheStoredSwitchButtonState() {
        // single() fails unless exactly one value was emitted. The switch button state then
        // follows the stored flag: true, then false.
        val failed = emitted(model(hasMultipleProfiles = true)) { fetchProfiles() }.single() as FetchProfilesFailed
        assertEquals(true, failed.shouldShowProfileSwitchButton)
        val single = emitted(model(hasMultipleProfiles = false)) { fetchProfiles() }.single() as FetchProfilesFailed
        assertEquals(false, single.shouldShowProfileSwitchButton)
    }

    @Test
    fun offlineTheProfilePickerIsRefused() {
        val model = model()
        // A fetched list exists, but the detector has seen no network yet.
        model.items = emptyList()
        // The refusal is the only value emitted, with no other event or effect.
        assertEquals(listOf(ProfileSwitchDisabled), emitted(model) { showProfilePicker() })
    }

    @Test
    fun logoutClearsBookmarksBeforeLoggingOutAndThenReportsIt() {
        // Expects the DAO's deleteAll before the controller's handleWillLogout, then a single
        // BookmarksCleared.
        val seen = emitted(model()) { clearBookmarks(RuntimeEnvironment.getApplication()) }
        assertEquals(listOf("bookmarks deleted", "logged out"), steps)
        assertEquals(listOf(BookmarksCleared), seen)
    }
}
