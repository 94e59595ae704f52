/*
 * Classifies download failures and decides which are retryable, so a file list can be reduced to
 * its retryable errors.
 */
package com.jalvolin.domainmodels.download

sealed class DownloadError {

    object Temporary : DownloadError()

    object Fatal : DownloadError()

    object OutOfSpace : DownloadError()

    data class UserSubscription(val reason: Reason) : DownloadError() {
        enum class Reason {
            InactiveSubscription,
            InactiveProfile,
            DeviceLimitReached,
            ValneRioReached,
            LicenseLimitReached
        }
    }

    companion object {
        const val LICENSE_LIMIT_REACHED_ERROR_CODE = 10429
    }
}

/**
 * True for Temporary, OutOfSpace and every UserSubscription reason; only Fatal is not retryable.
 */
val DownloadError.isRetryable
    get() = when (this) {
        DownloadError.Temporary,
        DownloadError.OutOfSpace,
        is DownloadError.UserSubscription,
        -> true
        else -> false
    }

/**
 * Drops files without an error or with a Fatal one.
 */
fun List<DownloadFile>.toRetryableErrors(): List<DownloadError> = mapNotNull { file ->
    file.error?.takeIf { it.isRetryable }
}
