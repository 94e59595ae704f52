/*
 * PaidStatus fallback case, returned when neither cancellation nor a next period date applies.
 */
package app.valnerio

data class GeneralCapUser(
    val subscriptionUrl: String
) : PaidStatus()
