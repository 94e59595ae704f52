package com.jalvolin.dynamiccontent.ui.compose

import androidx.lifecycle.ViewModel
import com.jalvolin.domainmodels.Profile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import profilestore.DataStoreProfileStore
import sample.SampleRepository
import com.jalvolin.domain.datasource.local.SearchSampleLocalDataSource
import userdata.ProfileDataSource
import kotlin.random.Random

class SearchSampleViewModel(
    private val sampleRepository: SampleRepository,
    private val searchSampleLocalDataSource: SearchSampleLocalDataSource,
    private val profileDataSource: ProfileDataSource,
) : ViewModel() {
    private var sampleIndex: Int = Random.nextInt()

    private val query = MutableStateFlow("")
    internal val queryFlow = query

    // Replaces every {placeholder} in the query with the current profile's name.
    internal suspend fun replaceProfileName(query: String) {
        // The lazy match replaces each brace pair on its own. For example, "Hi {a}, {b}" with name
        // "Ann" becomes "Hi Ann, Ann".
        val regex = "\\{.*?\\}".toRegex()
        // Reads only the first emitted value, so this is a snapshot, not a subscription. The cast
        // throws if profileStore is a different implementation.
        val profile: Profile? =
            (profileDataSource.profileStore as DataStoreProfileStore).dataStore.data
                .map { it.currentProfile }
                .first()
        // With no current profile, every placeholder is removed.
        var name = profile?.name ?: ""

        this.query.emit(regex.replace(query, name))
    }
}
