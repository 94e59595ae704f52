/*
 * Runs the subscription load through InactiveSubscriptionViewModel, built with fakes. The user
 * repository returns the sync result chosen by each test. The real shared storage holds the
 * subscription date that the test writes first. Each case runs the load to completion, drains the
 * main looper, then reads the view state.
 */
package app.alerts.inactivesubscription

import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel
import com.jalvolin.android.domain.api.storage.market.AppMarketStorage
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domainmodels.User
import com.jalvolin.domainmodels.state.LoadState
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The inactive-subscription dialog's "check again" path: sync the user, then report the stored subscription. */
@RunWith(RobolectricTestRunner::class)
class LoadSubscriptionSuspendTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept in a field so that each test writes its subscription into the same storage that the
     * view model built in load reads.
     */
    private val sharedStorage = AppSharedStorage(context)

    private fun load(sync: FetchResult<User>): LoadState<Boolean>? {
        // A fresh view model per call, so the two loads in one test share nothing but storage. The
        // magic link service throws if it is touched.
        val viewModel = InactiveSubscriptionViewModel(
            object : MagicLinkService {
                override suspend fun generateMagicLink(email: String) = error("not called")
            },
            Dispatchers.Unconfined,
            object : UserRepository {
                // Returns the given result, so the test decides whether the sync succeeds.
                override suspend fun syncUser() = sync
                override suspend fun clearUser() {}
                override fun getUser(): User? = null
                override val userIdFlow = MutableStateFlow<Int?>(null)
            },
            sharedStorage,
            AppMarketStorage(context),
        )
        // runBlocking returns only after the suspend load has finished.
        runBlocking { LoadSubscriptionSuspend(viewModel).load() }
        // Runs anything still queued on the main looper, so a state posted there is set before the
        // value is read.
        ShadowLooper.idleMainLooper()
        return viewModel.viewState.value
    }

    @Test
    fun aSyncedUserReportsWhetherTheStoredSubscriptionIsStillValid() {
        // Three days ahead counts as still valid and gives true; three days back gives false.
        sharedStorage.saveSubscription(DateTime.now().plusDays(3).toString())
        assertEquals(LoadState.Success(true), load(FetchSuccess(User())))
        sharedStorage.saveSubscription(DateTime.now().minusDays(3).toString())
        assertEquals(LoadState.Success(false), load(FetchSuccess(User())))
    }

    @Test
    fun aFailedSyncIsReportedWithItsError() {
        val error = IOException("offline")
        // IOException has no value equality, so this holds only if the error state carries this
        // exact instance.
        assertEquals(LoadState.Error(error), load(FetchFailure(error)))
    }
}
