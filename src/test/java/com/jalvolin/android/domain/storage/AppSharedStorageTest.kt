/*
 * Checks AppSharedStorage over the Robolectric application in three tests: stored tokens drive
 * both isLoggedIn and the LiveData from liveIsLoggedIn, and clearUserData empties the tokens but
 * keeps the install date. A subscription date counts as valid while it is later than the start of
 * today. The list of e-mails that have seen the popup holds at most five, newest first, with no
 * repeats.
 */
package com.jalvolin.android.domain.storage

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSharedStorageTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own storage
     * object.
     */
    private val storage = AppSharedStorage(RuntimeEnvironment.getApplication())

    @Test
    fun tokensDecideLoginAndClearingUserDataKeepsTheInstallDate() {
        val seen = mutableListOf<Boolean>()
        // observeForever delivers the current value at once, so seen starts with the logged-out
        // false; each later change appends one entry.
        storage.liveIsLoggedIn().observeForever { seen += it }
        val installDate = storage.installDate

        storage.storeTokens("access", "refresh")
        assertTrue(storage.isLoggedIn)
        assertEquals("refresh", storage.refreshToken)

        // An empty access token is kept as absent: authToken reads null and the user counts as
        // logged out, while the refresh token is still given.
        storage.storeTokens("", "refresh")
        assertNull(storage.authToken)
        assertFalse(storage.isLoggedIn)

        storage.storeTokens("access", "refresh")
        storage.clearUserData()
        assertNull(storage.authToken)
        assertNull(storage.refreshToken)
        assertEquals(installDate, storage.installDate)
        // Trace: false at first, true after the first tokens, false after the empty token, true
        // after the tokens again, false after clearUserData.
        assertEquals(listOf(false, true, false, true, false), seen)
    }

    @Test
    fun subscriptionIsValidUntilTheStartOfTheExpiryDay() {
        assertFalse(storage.hasValidSubscription())
        // The check is against the start of today, not the current time. An expiry of 00:01 today
        // is still valid at any hour of the day, but an expiry of exactly 00:00 today is not.
        storage.saveSubscription(DateTime.now().withTimeAtStartOfDay().plusMinutes(1).toString())
        assertTrue(storage.hasValidSubscription())
        storage.saveSubscription(DateTime.now().withTimeAtStartOfDay().toString())
        assertFalse(storage.hasValidSubscription())
        // An empty date counts as no subscription; the call does not throw.
        storage.saveSubscription("")
        assertFalse(storage.hasValidSubscription())
    }

    @Test
    fun defaultLanguagePopupKeepsTheFiveNewestEmailsOnce() {
        (1..6).forEach { storage.markUserAsSeenDefaultBookFilterPopup("user$it@mail") }
        storage.markUserAsSeenDefaultBookFilterPopup("user4@mail")

        assertFalse(storage.hasUserSeenDefaultLanguagePopup("user1@mail"))
        (2..6).forEach { assertTrue(storage.hasUserSeenDefaultLanguagePopup("user$it@mail")) }
        // The stored form is a comma-joined list, newest first. Marking user4 again kept its place
        // and added nothing. user1, the oldest, fell off when the sixth e-mail was added.
        assertEquals(
            "user6@mail,user5@mail,user4@mail,user3@mail,user2@mail",
            storage.sharedPrefs.getString(JALVOLIN_SHARED_PREFERENCES_USERS_SEEN_LANGUAGE_POPUP, null),
        )
    }
}
