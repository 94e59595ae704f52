/*
 * Moves a profile stored as JSON in a legacy SharedPreferences file into the AccountProfile
 * DataStore. DataStore calls shouldMigrate, then migrate, then cleanUp. Each step reopens the same
 * private preferences file and keeps no state between calls. A profile counts as present only when
 * its JSON both exists and parses, so unreadable JSON skips the migration and leaves the legacy
 * file in place.
 */
package app.profile2

import com.squareup.moshi.JsonAdapter

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataMigration

import app.proto.AccountProfile

import com.jalvolin.domainmodels.Profile

import timber.log.Timber

internal class LegacyProfileMigration(
    private val context: Context,
    private val profileAdapter: JsonAdapter<Profile>,
) : DataMigration<AccountProfile> {

    override suspend fun shouldMigrate(currentData: AccountProfile): Boolean =
        context.getLegacyPrefs().getProfile() != null

    /**
     * currentData is not used. The fields come from the parsed legacy profile and from a separate
     * flag for multiple profiles, which is false when absent.
     */
    override suspend fun migrate(currentData: AccountProfile): AccountProfile {
        val prefs = context.getLegacyPrefs()
        val legacyProfile = prefs.getProfile()
        val multiple = prefs.getMultipleProfiles()

        // Covers JSON that has disappeared or stopped parsing since shouldMigrate ran. The default
        // instance has id 0, which ProfileStatusChecker reads as no stored profile.
        if (legacyProfile == null) {
            return AccountProfile.getDefaultInstance()
        }

        return AccountProfile.newBuilder().also { profile ->
            profile.setId(legacyProfile.id)
            profile.setIsCurrent(legacyProfile.isCurrent)
            profile.setIsActive(legacyProfile.isActive)
            profile.setIsPrimary(legacyProfile.isPrimary)
            profile.setIconId(legacyProfile.icon.id)
            profile.setName(legacyProfile.name)
            profile.setMultipleProfiles(multiple)
        }.build()
    }

    /**
     * Clears every key in the legacy file, including the multiple-profiles flag.
     */
    override suspend fun cleanUp() {
        context.getLegacyPrefs().edit().clear().apply()
    }

    private fun SharedPreferences.getProfile(): Profile? {
        // A missing key returns null without logging. Any throwable raised while parsing is logged
        // and also gives null.
        val profileJson = getString(KEY_PROFILE, null) ?: return null

        return try {
            profileAdapter.fromJson(profileJson)
        } catch (ex: Throwable) {
            Timber.e(ex, "Failed parsing profileJson")
            null
        }
    }

    private fun SharedPreferences.getMultipleProfiles(): Boolean =
        getBoolean(KEY_MULTIPLE_PROFILES, false)

    private fun Context.getLegacyPrefs(): SharedPreferences =
        getSharedPreferences(PROFILE_PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PROFILE_PREFS_NAME = "jalvolin.com.profile_prefs"
        private const val KEY_PROFILE = "jalvolin.com.app.profile"
        private const val KEY_MULTIPLE_PROFILES = "jalvolin.com.app.profile.multiple"
    }
}
