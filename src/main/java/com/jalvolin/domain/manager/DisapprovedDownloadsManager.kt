/*
 * Declares a single suspend call with no arguments or result.
 */
package com.jalvolin.domain.manager

interface DisapprovedDownloadsManager {
    suspend fun removeDisapprovedDownloads()
}
