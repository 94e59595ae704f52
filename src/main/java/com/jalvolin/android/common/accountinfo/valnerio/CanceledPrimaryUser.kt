/*
 * A user state that carries a subscription URL string.
 */
package com.jalvolin.android.common.accountinfo.valnerio

data class CanceledPrimaryUser(val subscriptionUrl: String) : ValneRioUserState()
