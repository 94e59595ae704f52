package com.jalvolin.userbooks.sync.work

/**
 * How one run of UserBookStateChangeWorker ended; doWork turns it into the WorkManager result.
 */
enum class SyncResult {
    Success,
    RetryableError,
    InvalidRequest,
    RetryLimitReached,
}
