/*
 * Declares suspending storage of CachedLog entries grouped under a string key, plus one saved
 * batch key that can be read back.
 */
package com.jalvolin.domain.datasource.local

interface NewRelicLocalDataSource {

    suspend fun saveBatchCacheKey(key: String)

    suspend fun getBatchCacheKey(): String?

    suspend fun addLog(key: String, cachedLog: CachedLog): Int

    suspend fun getAllLogs(key: String): List<CachedLog>

    suspend fun clearAllLogs(key: String): Boolean
}
