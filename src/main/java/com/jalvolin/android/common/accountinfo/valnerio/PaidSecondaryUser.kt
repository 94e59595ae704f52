/*
 * A ValneRioUserState variant carrying only a paid-until DateTime, with no subscription URL.
 */
package com.jalvolin.android.common.accountinfo.valnerio

import org.joda.time.DateTime

data class PaidSecondaryUser(
    val paidUntilDate: DateTime,
) : ValneRioUserState()
