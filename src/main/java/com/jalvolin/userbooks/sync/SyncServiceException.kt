/*
 * Exception with a fixed message for a failed sync service run.
 */
package com.jalvolin.userbooks.sync

class SyncServiceException : Exception("Service failed syncing")
