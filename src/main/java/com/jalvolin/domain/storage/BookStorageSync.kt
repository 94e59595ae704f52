/*
 * Declares a suspending call that syncs book models for the given book ids.
 */
package com.jalvolin.domain.storage

interface BookStorageSync {
    suspend fun syncBookModels(bookIds: List<Int>)
}
