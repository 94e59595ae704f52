/*
 * Only firstMessage is required; every other field defaults to null.
 */
package com.jalvolin.android.common.accountinfo.valnerio

data class ValneRioUIData(
    val firstMessage: Int,
    val secondMessage: Int? = null,
    val manageAccountPair: Pair<Int, String>? = null,
    val confirmUpgradeLabel: Int? = null,
    val paidDate: String? = null,
)
