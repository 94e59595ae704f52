/*
 * PaidStatus case returned when the subscription is cancelled and the profile is primary.
 */
package app.valnerio

data class CanceledPrimaryUser(
    val subscriptionUrl: String
) : PaidStatus()
