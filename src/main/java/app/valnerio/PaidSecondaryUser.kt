/*
 * A PaidStatus holding only the paid-until date, with no subscription URL.
 */
package app.valnerio

import org.joda.time.DateTime

data class PaidSecondaryUser(val paidUntilDate: DateTime) : PaidStatus()
