package com.jalvolin.userbooks.sync

import androidx.annotation.WorkerThread

/**
 * An exception thrown from performSync ends the worker run as failed.
 */
interface UserBooksSync {

    /**
     * Do not call this from UI thread.
     */
    @WorkerThread
    suspend fun performSync()
}
