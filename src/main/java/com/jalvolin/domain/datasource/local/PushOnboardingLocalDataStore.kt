package com.jalvolin.domain.datasource.local

import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface PushOnboardingLocalDataStore {

    fun isDateMinutes(): Flow<Boolean>

    /**
     * Soft prompt state is kept as a nullable string rather than a boolean flag, paired with the
     * date it was shown.
     */
    suspend fun getSoftPromptShownInfo(): Pair<String?, DateTime?>

    suspend fun toggleDateMinutes(value: Boolean)

    suspend fun setSoftPromptShown(value: String)

    suspend fun clearAll()
}
