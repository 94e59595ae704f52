/*
 * Keeps app-wide state in one SharedPreferences file through GsonStorage: auth tokens, login
 * state, an offline timestamp, server root URLs, subscription expiry, install date, a listening
 * cap flag and prompt flags. Each setter opens an editor, writes one or more keys prefixed with
 * the file name, then applies or commits. Getters pass defaults, so a missing key reads as false,
 * 0, null or the caller's default. Login state comes from the stored access token, both as a
 * direct read and as LiveData. clearUserData removes only some keys and leaves install date, root
 * URLs, offline date, review flag and popup emails in place.
 */
package com.jalvolin.android.domain.storage

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.jalvolin.common.preferences.GsonStorage
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.extensions.stringLiveData
import org.joda.time.DateTime
import java.util.Date

class AppSharedStorage(context: Context) :
    GsonStorage(context, PREF_FILE_NAME), LoginStorage, SharedStorage, AuthLocalDataSource {

    /**
     * Watches the key that storeTokens, clearTokens and clearUserData write.
     */
    private fun liveAccessToken() =
        sharedPrefs.stringLiveData(
            PREFS_KEY_USER_TOKEN
        )

    override fun hasSeenReviewPrompt(): Boolean {
        return sharedPrefs.getBoolean(PREFS_KEY_REVIEW_PROMPT_SEEN, false)
    }

    override val isListeningCapReached: Boolean
        get() = sharedPrefs.getBoolean(PREFS_KEY_CAP_REACHED, false)

    override fun setListeningCapReached(listeningCapReached: Boolean) {
        with(sharedPrefs.edit()) {
            putBoolean(PREFS_KEY_CAP_REACHED, listeningCapReached)
            apply()
        }
    }

    /**
     * Writes the current time only when the key is missing, so the first call fixes the install
     * date and later calls leave it.
     */
    override fun initInstallDate() {
        if (!sharedPrefs.contains(PREFS_INSTALL_DATE))
            with(sharedPrefs.edit()) {
                putLong(PREFS_INSTALL_DATE, System.currentTimeMillis())
                apply()
            }
    }

    override val installDate: Long
        get() {
            // Creates the key first if needed; apply() updates the in-memory values at once, so
            // the read below sees the value just written.
            initInstallDate()

            return sharedPrefs.getLong(PREFS_INSTALL_DATE, System.currentTimeMillis())
        }

    /**
     * Both tokens go in one edit so they change together, and commit() writes them to disk before
     * returning.
     */
    override fun storeTokens(authToken: String, refreshToken: String) {
        with(sharedPrefs.edit()) {
            putString(PREFS_KEY_USER_TOKEN, authToken)
            putString(PREFS_KEY_REFRESH_TOKEN, refreshToken)
            commit()
        }
    }

    // We know that getAuthToken will not return null if isLoggedIn returns true
    override val isLoggedIn: Boolean get() = !authToken.isNullOrEmpty()

    /**
     * This live data is derived from [liveAccessToken] and here we distinct on it's final output.
     */
    override fun liveIsLoggedIn(): LiveData<Boolean> =
        liveAccessToken()
            .map { it.isNullOrEmpty().not() }
            .distinctUntilChanged()

    /**
     * Puts the constant MAX_OFFLINE_TIME into the key that saveOfflineSinceDate fills with a
     * timestamp, so offlineSinceDate returns that constant afterwards.
     */
    override fun reachOfflineLimit() {
        with(sharedPrefs.edit()) {
            putLong(PREFS_KEY_LAST_ONLINE, MAX_OFFLINE_TIME)
            apply()
        }
    }

    /**
     * putString with null removes the key, so authToken and refreshToken read null and isLoggedIn
     * becomes false.
     */
    override fun clearTokens() {
        with(sharedPrefs.edit()) {
            putString(PREFS_KEY_USER_TOKEN, null)
            putString(PREFS_KEY_REFRESH_TOKEN, null)
            commit()
        }
    }


    /**
     * Uses apply(), unlike clearTokens' commit(), so it returns before the disk write finishes.
     */
    override fun clearUserData() {
        with(sharedPrefs.edit()) {
            remove(PREFS_LANGUAGE_FILTER)
            remove(PREFS_KEY_CAP_REACHED)
            remove(PREFS_KEY_REFRESH_TOKEN)
            remove(PREFS_KEY_SUBSCRIPTION)
            remove(PREFS_KEY_USER_TOKEN)
            apply()
        }
    }

    /**
     * Stores milliseconds since the epoch. Because clearOfflineSinceDate writes 0 and the getter
     * defaults to 0, a read of 0 cannot tell cleared from never set.
     */
    override fun saveOfflineSinceDate() {
        with(sharedPrefs.edit()) {
            putLong(PREFS_KEY_LAST_ONLINE, Date().time)
            apply()
        }
    }

    override val offlineSinceDate: Long
        get() = sharedPrefs.getLong(PREFS_KEY_LAST_ONLINE, 0L)

    override fun clearOfflineSinceDate() {
        with(sharedPrefs.edit()) {
            putLong(PREFS_KEY_LAST_ONLINE, 0L)
            apply()
        }
    }

    /**
     * The caller chooses: commit = true blocks until the value is on disk, false uses the
     * asynchronous apply(); the suppression covers the commit branch.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveRootUrl(rootString: String, commit: Boolean) {
        with(sharedPrefs.edit()) {
            putString(PREFS_KEY_ROOT_URL, rootString)
            if (commit) commit() else apply()
        }
    }

    /**
     * saveRootUrl only writes non-null strings, so with the non-null default this returns a
     * non-null value.
     */
    override fun getRootUrl(defaultValue: String): String {
        return sharedPrefs.getString(PREFS_KEY_ROOT_URL, defaultValue)!!
    }

    /**
     * Same commit-or-apply choice as saveRootUrl.
     */
    override fun saveRootStatusUrl(rootUrl: String, commit: Boolean) {
        with(sharedPrefs.edit()) {
            putString(PREFS_KEY_ROOT_STATUS_URL, rootUrl)
            if (commit) commit() else apply()
        }
    }

    override fun getRootStatusUrl(defaultValue: String): String {
        return sharedPrefs.getString(PREFS_KEY_ROOT_STATUS_URL, defaultValue)!!
    }

    /**
     * Uses commit(), so the flag is on disk before this returns.
     */
    override fun setReviewPromptSeen(reviewPromptSeen: Boolean) {
        with(sharedPrefs.edit()) {
            putBoolean(PREFS_KEY_REVIEW_PROMPT_SEEN, reviewPromptSeen)
            commit()
        }
    }

    /**
     * getSubscription parses this with DateTime.parse, so the string must be in a form Joda can
     * parse; a blank string counts as no subscription.
     */
    override fun saveSubscription(subscription: String) {
        with(sharedPrefs.edit()) {
            putString(PREFS_KEY_SUBSCRIPTION, subscription)
            apply()
        }
    }

    /**
     * Compares against the start of today in the default time zone. An expiry at 10:00 today
     * counts as valid, while one at 23:00 yesterday does not.
     */
    override fun hasValidSubscription(): Boolean {
        val subscription = getSubscription()
        return subscription != null && subscription.isAfter(DateTime.now().withTimeAtStartOfDay())
    }

    /**
     * Missing or blank gives null; DateTime.parse throws on a non-blank value it cannot parse.
     */
    fun getSubscription(): DateTime? {
        val storedValue = sharedPrefs.getString(PREFS_KEY_SUBSCRIPTION, "")
        return if (storedValue.isNullOrBlank()) {
            null
        } else {
            DateTime.parse(storedValue)
        }
    }

    /**
     * An empty stored string becomes null, so callers only need a null check.
     */
    override val authToken: String?
        get() = sharedPrefs.getString(PREFS_KEY_USER_TOKEN, null).let {
            if (it.isNullOrEmpty()) null else it
        }

    override val refreshToken: String?
        get() = sharedPrefs.getString(PREFS_KEY_REFRESH_TOKEN, null).let {
            if (it.isNullOrEmpty()) null else it
        }

    // Keeps at most five emails, the newest first
    override fun markUserAsSeenDefaultBookFilterPopup(userEmail: String) {
        // Returns early for an email already stored, so each email appears once and a repeat call
        // does not move it to the front.
        if (hasUserSeenDefaultLanguagePopup(userEmail)) return


        val persistedValues = sharedPrefs.getString(
            PREFS_DEFAULT_LANGUAGE_POPUP_SHOWN,
            ""
        ).orEmpty()

        val userEmails =
            if (persistedValues.isNotEmpty()) {
                // dropLastWhile removes the empty piece a trailing comma would leave at the end.
                persistedValues.split(Regex(","))
                    .dropLastWhile { it.isEmpty() }
            } else {
                emptyList()
            }
        // Example: stored "a,b,c,d,e" plus new "f" gives [f,a,b,c,d,e], which is cut to
        // "f,a,b,c,d", so the oldest entry drops out.
        val updatedEmailValues = if (userEmails.isNotEmpty()) {
            userEmails.toMutableList().apply {
                add(0, userEmail)
            }.let {
                if (it.size > 5) {
                    it.subList(0, 5)
                } else {
                    it
                }
            }.joinToString(",")

        } else {
            // With nothing stored, the new email alone becomes the value, with no comma.
            userEmail
        }

        with(sharedPrefs.edit()) {
            putString(
                PREFS_DEFAULT_LANGUAGE_POPUP_SHOWN,
                updatedEmailValues
            )
            apply()
        }
    }

    override fun hasUserSeenDefaultLanguagePopup(userEmail: String): Boolean {
        val emails = sharedPrefs.getString(PREFS_DEFAULT_LANGUAGE_POPUP_SHOWN, "")
        // Matches whole comma-separated entries, so "a@x" does not match a stored "ba@x". An empty
        // store splits to [""] and matches no non-empty email.
        return emails != null && emails.split(",").contains(userEmail)
    }

    /**
     * Every key is the file name plus a dot and a suffix; the same file name is passed to
     * GsonStorage.
     */
    companion object {
        private const val PREF_FILE_NAME = "bonnierforlagen.se.anfango"
        private const val PREFS_KEY_USER_TOKEN = "$PREF_FILE_NAME.usertoken"
        private const val PREFS_KEY_REFRESH_TOKEN = "$PREF_FILE_NAME.refreshtoken"
        private const val PREFS_KEY_REVIEW_PROMPT_SEEN = PREF_FILE_NAME + ".review_prompt_seen_2"
        private const val PREFS_KEY_LAST_ONLINE = "$PREF_FILE_NAME.last_online_date"
        private const val PREFS_KEY_ROOT_URL = "$PREF_FILE_NAME.rooturl"
        private const val PREFS_KEY_ROOT_STATUS_URL = "$PREF_FILE_NAME.rootstatusurl"
        private const val PREFS_KEY_CAP_REACHED = "$PREF_FILE_NAME.cap.reached"
        private const val PREFS_KEY_SUBSCRIPTION = "$PREF_FILE_NAME.subscription"
        private const val PREFS_INSTALL_DATE = "$PREF_FILE_NAME.install_date"
        private const val PREFS_LANGUAGE_FILTER = "$PREF_FILE_NAME.language_filter"
        private const val PREFS_DEFAULT_LANGUAGE_POPUP_SHOWN =
            "$PREF_FILE_NAME.default_language_popup_shown"
        /**
         * Written by reachOfflineLimit in place of a timestamp.
         */
        private const val MAX_OFFLINE_TIME = 1000000L
    }
}

/**
 * These top-level constants spell the same key strings as the companion's; the two without private
 * are visible outside this file.
 */
private const val JALVOLIN_SHARED_PREFERENCES = "bonnierforlagen.se.anfango"
private const val JALVOLIN_SHARED_PREFERENCES_TOKEN = "$JALVOLIN_SHARED_PREFERENCES.usertoken"
private const val JALVOLIN_SHARED_PREFERENCES_REFRESH_TOKEN =
  "$JALVOLIN_SHARED_PREFERENCES.refreshtoken"
private const val JALVOLIN_SHARED_PREFERENCES_ROOT_URL = "$JALVOLIN_SHARED_PREFERENCES.rooturl"
private const val JALVOLIN_SHARED_PREFERENCES_STATUS_URL = "$JALVOLIN_SHARED_PREFERENCES.rootstatusurl"
private const val JALVOLIN_SHARED_PREFERENCES_LISTENING_CAP_REACHED = "$JALVOLIN_SHARED_PREFERENCES.cap.reached"
private const val JALVOLIN_SHARED_PREFERENCES_SUBSCRIPTION = "$JALVOLIN_SHARED_PREFERENCES.subscription"
private const val JALVOLIN_SHARED_PREFERENCES_LANGUAGE_FILTER = "$JALVOLIN_SHARED_PREFERENCES.language_filter"
private const val JALVOLIN_SHARED_PREFERENCES_REVIEW_PROMPT_SEEN = "$JALVOLIN_SHARED_PREFERENCES.review_prompt_seen_2"
const val JALVOLIN_SHARED_PREFERENCES_USERS_SEEN_LANGUAGE_POPUP = "$JALVOLIN_SHARED_PREFERENCES.default_language_popup_shown"
const val JALVOLIN_SHARED_PREFERENCES_INSTALL_DATE = "$JALVOLIN_SHARED_PREFERENCES.install_date"
private const val JALVOLIN_SHARED_PREFERENCES_OFFLINE_SINCE_DATE = "$JALVOLIN_SHARED_PREFERENCES.last_online_date"
/**
 * Equals the cap of five written as a literal in markUserAsSeenDefaultBookFilterPopup.
 */
private const val MAX_DEFAULT_LANGUAGE_POPUP_USER_COUNT = 5
