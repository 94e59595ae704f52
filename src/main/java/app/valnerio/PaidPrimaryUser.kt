/*
 * A PaidStatus carrying a subscription URL and the date payment runs until.
 */
package app.valnerio

import org.joda.time.DateTime

data class PaidPrimaryUser(
    val subscriptionUrl: String,
    val paidUntilDate: DateTime
) : PaidStatus()
