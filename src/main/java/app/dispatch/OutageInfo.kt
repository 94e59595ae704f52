/*
 * Immutable outage details; every field except the two flags may be null.
 */
package app.dispatch

import com.jalvolin.domainmodels.ServerOutageStatus

data class OutageInfo(
    val message: String?,
    val status: ServerOutageStatus.StatusType?,
    val href: String?,
    val isFatal: Boolean,
    val shouldShow: Boolean
)
