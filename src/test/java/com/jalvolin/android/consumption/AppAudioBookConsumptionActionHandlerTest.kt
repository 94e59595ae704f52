/*
 * Tests AppAudioBookConsumptionActionHandler.listenToBook for a logged-out user. The handler is
 * built from the real DomainConsumptionHandler, BookLicenseRepository, version check and
 * AuthRepository. Dynamic proxies serve as the player and the local data sources, and each one
 * answers only the methods the path should call and throws on any other. An unexpected call
 * therefore fails the test. The player reports book 7 as its current asset, the same book the test
 * requests, so the preview path only resumes playback.
 */
package com.jalvolin.android.consumption

import androidx.lifecycle.MutableLiveData
import com.jalvolin.android.player.license.LicenseErrorMessageExtractor
import com.jalvolin.android.rating.idleDownloadManager
import com.jalvolin.android.rating.unused
import com.jalvolin.android.versioncheck.AppVersionInfo
import com.jalvolin.android.versioncheck.DefaultClientVersionCheckRepository
import com.jalvolin.api.service.ApiClientVersionCheckRemoteDataSource
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domain.datasource.local.ClientVersionCheckLocalDataSource
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.Book
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppAudioBookConsumptionActionHandlerTest {

    /**
     * The id 7 matches the asset the player proxy reports as now playing; the other fields are
     * empty or fixed.
     */
    private val book = Book(
        id = 7, title = "Title", summary = null, language = "sv", jalvolinPublishDate = null, originalPublishYear = null,
        bookRating = null, narratingRating = null, coverUrl = null, shareUrl = "https://example.test/share/7",
        audiobookLength = null, ebookLengthInPages = null, editions = emptyList(), upcomingEditions = emptyList(),
        genres = emptyList(), series = null, relatedReadingsUrl = null, nextContentUrl = null,
    )

    /**
     * Each play call is appended here, so the test can assert that play ran once and only on the
     * preview path.
     */
    private val playerCalls = mutableListOf<String>()

    /** A player that has book 7 loaded and records play(). */
    private val audioPlayer = Proxy.newProxyInstance(JalvoLinAudioPlayer::class.java.classLoader, arrayOf(JalvoLinAudioPlayer::class.java)) { _, method, _ ->
        when (method.name) {
            "getNowPlayingAsset" -> MutableLiveData(
                AudioAsset(7, "isbn", "https://example.test/7", 0, 0, emptyList(), AssetMetadata("Title", "", null), false, false),
            )
            "play" -> playerCalls += "play"
            else -> error("unused: ${method.name}")
        }
    } as JalvoLinAudioPlayer

    /** A user with no auth token and no stored client version. */
    private val handler = run {
        // getAuthToken returns null, giving AuthRepository no token; any other call throws.
        val loggedOut = Proxy.newProxyInstance(AuthLocalDataSource::class.java.classLoader, arrayOf(AuthLocalDataSource::class.java)) { _, method, _ ->
            if (method.name == "getAuthToken") null else error("unused: ${method.name}")
        } as AuthLocalDataSource
        // get returns null, so no client version is stored; any other call throws.
        val noStoredVersion = Proxy.newProxyInstance(
            ClientVersionCheckLocalDataSource::class.java.classLoader,
            arrayOf(ClientVersionCheckLocalDataSource::class.java),
        ) { _, method, _ -> if (method.name == "get") null else error("unused: ${method.name}") } as ClientVersionCheckLocalDataSource
        // One version-check repository is shared by the domain handler and the action handler, and
        // it reads the same player proxy.
        val versionCheck = DefaultClientVersionCheckRepository(
            ApiClientVersionCheckRemoteDataSource(unused()), noStoredVersion, audioPlayer, idleDownloadManager(), AppVersionInfo(unused()),
        )
        // The domain handler holds a download validator whose online flow is true, which keeps
        // hasBeenOfflineTooLong false.
        AppAudioBookConsumptionActionHandler(
            unused(),
            audioPlayer,
            DomainConsumptionHandler(
                unused(), BookLicenseRepository(unused(), unused(), unused()), unused(), unused(),
                AppDownloadConsumptionValidator(unused(), unused(), MutableStateFlow(true)), versionCheck,
            ),
            unused(),
            LicenseErrorMessageExtractor(RuntimeEnvironment.getApplication()),
            versionCheck,
            AuthRepository(loggedOut, unused()),
        )
    }

    @Test
    fun aLoggedOutUserIsAskedToLogInButMayResumeThePreviewThatIsPlaying() = runBlocking {
        // toList collects every emitted state: the full-book request emits only NotLoggedIn and
        // never touches the player.
        assertEquals(listOf(ListenToBookState.NotLoggedIn), handler.listenToBook(book, isPreview = false).toList())
        assertEquals(emptyList<String>(), playerCalls)

        // A preview needs no login; the book already in the player only resumes, with no Preparing state.
        assertEquals(listOf(ListenToBookState.PrepareSuccess), handler.listenToBook(book, isPreview = true).toList())
        // play was called exactly once, by the preview request.
        assertEquals(listOf("play"), playerCalls)
    }
}
