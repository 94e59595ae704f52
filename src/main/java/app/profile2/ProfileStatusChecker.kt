/*
 * Exposes the stored AccountProfile as live domain values and reports whether a real profile has
 * been saved.
 */
package app.profile2

import androidx.datastore.core.DataStore

import app.proto.AccountProfile

import com.jalvolin.domainmodels.Profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class ProfileStatusChecker(
    private val dataStore: DataStore<AccountProfile>,
) {
    val profileFlow: Flow<Profile> = dataStore.data.map { it.toProfile() }
    val secondaryFlow: Flow<Boolean> = dataStore.data.map { it.multipleProfiles }

    /**
     * Reads only the first snapshot, and id 0 counts as no profile. A flow that ends without a
     * value gives null, which == true turns into false.
     */
    suspend fun hasProfileStored(): Boolean =
        dataStore.data
            .map { it.id != 0 }
            .firstOrNull() == true
}
