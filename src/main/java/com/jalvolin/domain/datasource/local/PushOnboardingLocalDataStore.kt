package com.jalvolin.domain.datasource.local

import kotlinx.coroutines.flow.Flow

interface PushOnboardingLocalDataStore {

    fun isDateMinutes(): Flow<Boolean>

    /**
     * Soft prompt state is kept as a nullable string rather than a boolean flag.
     */
    suspend fun getSoftPromptShownInfo(): String?

    suspend fun toggleDateMinutes(value: Boolean)

    suspend fun setSoftPromptShown(value: String)

    suspend fun clearAll()
}
