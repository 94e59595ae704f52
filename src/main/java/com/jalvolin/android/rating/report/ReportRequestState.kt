/*
 * Lists a report request's outcomes: success, network failure, or other failure.
 */
package com.jalvolin.android.rating.report

enum class ReportRequestState {
    Success, FailedNetwork, FailedGeneral
}
