/*
 * Holds a required first message plus an optional second message, account pair, upgrade label and
 * paid date.
 */
package app.valnerio

data class ValneRioUIData(
    val firstMessage: Int,
    val secondMessage: Int? = null,
    val manageAccountPair: Pair<String?, Int>? = null,
    val confirmUpgradeLabel: Int? = null,
    val paidDate: String? = null
)
