/*
 * Checks how ValneRioViewModel maps a user's subscription info and current profile to one
 * ValneRioUserState. The helper state() builds a User whose cap is reached and wires it into
 * in-memory storages and repositories. It then constructs the view model and returns the first
 * value its stateFlow emits. Only cancellation, the next period date and the profile's primary
 * flag vary. The expected state carries the URL only in the primary and general-cap cases.
 */
package com.jalvolin.android.common.accountinfo.valnerio

import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.domain.market.Market.Language
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.repository.UserRepository
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.storage.ProfileStorage
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class ValneRioViewModelTest {
    /**
     * Fixed renewal date that the paid states must carry back unchanged.
     */
    private val renewal = DateTime(2030, 1, 1, 0, 0)
    /**
     * The URL expected in the primary and general-cap states; none of the inputs handed to the
     * view model supply it.
     */
    private val url = "https://jalvolin.com"

    /**
     * runBlocking lets the helper suspend on stateFlow.first() and return the state as a plain
     * value.
     */
    private fun state(cancelled: Boolean?, next: DateTime?, primary: Boolean?): ValneRioUserState = runBlocking {
        val user = User(embeddedInfo = User.EmbeddedInfo(User.SubscriptionInfo(isValid = true, isCapReached = true, nextPeriodStartsDate = next, isCancelled = cancelled)))
        // A null flag means there is no current profile at all; otherwise the profile gets the
        // flag in its fourth constructor position.
        val profile = primary?.let { Profile(1, "p", true, it, true, Profile.Icon("i")) }
        ValneRioViewModel(
            object : MarketStorage {
                override val market: Market? = null
                override fun saveMarket(market: Market) {}
                override fun setLanguageSelectedByUser(isSelected: Boolean, language: Language) {}
                override fun isLanguageSelectedByUser(language: Language) = false
                override fun clearSelectedLanguages() {}
            },
            object : MagicLinkService {
                // generateMagicLink and, below, syncUser throw if reached, so every case here must
                // resolve without either call.
                override suspend fun generateMagicLink(email: String) = error("not called")
            },
            object : UserLocalDataSource {
                override fun saveUser(user: User) {}
                override fun getUser() = user
                override fun clearUser() {}
            },
            object : UserRepository {
                override suspend fun syncUser() = error("not called")
                override suspend fun clearUser() {}
                override fun getUser() = user
                override val userIdFlow = MutableStateFlow<Int?>(null)
            },
            object : ProfileStorage {
                override fun getCurrentProfile() = profile
                override fun saveCurrentProfile(profile: Profile?) {}
                override fun clearProfileData() {}
                override fun saveHasMultipleProfiles(hasMultiple: Boolean) {}
                override fun getHasMultipleProfiles() = false
            },
        ).stateFlow.first()
    }

    @Test
    fun cancellationOutranksTheRenewalDateAndANonPrimaryProfileGetsNoLink() {
        // No current profile counts as the primary one.
        assertEquals(CanceledPrimaryUser(url), state(cancelled = true, next = renewal, primary = null))
        // With cancellation set, the renewal date is ignored, and a non-primary profile gets an
        // object state with no URL.
        assertEquals(CanceledSecondaryUser, state(cancelled = true, next = renewal, primary = false))
    }

    @Test
    fun aRenewalDateGivesThePaidStatesAndNoneTheGeneralCap() {
        assertEquals(PaidPrimaryUser(url, renewal), state(cancelled = false, next = renewal, primary = true))
        // A null cancellation flag acts like false: a renewal date still yields a paid state.
        assertEquals(PaidSecondaryUser(renewal), state(cancelled = null, next = renewal, primary = false))
        // Without a next period date, the general cap state comes back even for a non-primary
        // profile, and it still carries the URL.
        assertEquals(GeneralCapUser(url), state(cancelled = false, next = null, primary = false))
    }
}
