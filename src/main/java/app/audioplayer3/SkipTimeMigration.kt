package app.audioplayer3

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

class SkipTimeMigration : DataMigration<Preferences> {

    // Migrates until both the forward and the backward skip time are stored.
    override suspend fun shouldMigrate(src: Preferences): Boolean {
        // Runs if either key is missing, so a store holding just one of them has both overwritten.
        return src.contains(intPreferencesKey("player_skip_time_forward")).not() ||
            src.contains(intPreferencesKey("player_skip_time_backward")).not()
    }

    // Copies the old single skip time into the forward and backward keys.
    override suspend fun migrate(src: Preferences): Preferences {
        // Falls back to 15 when the old key was never set; the old key itself stays in the result.
        val srcValue = src[intPreferencesKey("player_skip_back_time")] ?: 15
        val mutableSource = src.toMutablePreferences()
        mutableSource[intPreferencesKey("player_skip_time_forward")] = srcValue
        mutableSource[intPreferencesKey("player_skip_time_backward")] = srcValue
        return mutableSource.toPreferences()
    }

    override suspend fun cleanUp() {}
}
