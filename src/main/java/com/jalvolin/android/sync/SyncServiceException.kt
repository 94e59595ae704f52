/*
 * Signals that the sync service failed, with a fixed message and no cause.
 */
package com.jalvolin.android.sync

class SyncServiceException : Exception("Service failed syncing")
