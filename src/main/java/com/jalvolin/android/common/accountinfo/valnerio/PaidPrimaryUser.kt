/*
 * A ValneRioUserState variant carrying a subscription URL and a paid-until DateTime.
 */
package com.jalvolin.android.common.accountinfo.valnerio

import org.joda.time.DateTime

data class PaidPrimaryUser(
    val subscriptionUrl: String,
    val paidUntilDate: DateTime,
) : ValneRioUserState()
