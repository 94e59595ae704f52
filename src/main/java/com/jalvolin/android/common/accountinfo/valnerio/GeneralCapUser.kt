/*
 * A user state that, like the canceled primary one, carries a subscription URL.
 */
package com.jalvolin.android.common.accountinfo.valnerio

data class GeneralCapUser(val subscriptionUrl: String) : ValneRioUserState()
