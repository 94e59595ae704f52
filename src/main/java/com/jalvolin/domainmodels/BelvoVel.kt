/*
 * Describes a subscription's state, and extension properties derive the remaining time, a
 * consumption ratio and a display type from it. Every remaining-time value is zero for an invalid
 * subscription.
 */
package com.jalvolin.domainmodels

import org.joda.time.DateTime

data class BelvoVel(
    val isUnlimited: Boolean,
    val paidUntilDate: DateTime,
    val validSubscription: Boolean,
    val subscriptionType: String,
    val totalMinutes: Long,
    val hourLimit: Int,
) {
    val invalidSubscription: Boolean
        get() = !this.validSubscription

    enum class DisplayType {
        Hour,
        Unlimited,
    }
}

val BelvoVel.minutesLeft: Int
    get() =
        if (this.invalidSubscription) {
            0
        } else {
            // Allowance in minutes minus minutes used, clamped at zero: hourLimit 2 and
            // totalMinutes 45 give 120 - 45 = 75.
            val hours = (hourLimit * MINUTES_IN_AN_HOUR - totalMinutes)
            hours.coerceAtLeast(0).toInt()
        }

val BelvoVel.hoursAndMinutesLeft: Pair<Int, Int>
    get() =
        if (this.invalidSubscription) {
            0 to 0
        } else {
            // Splits minutesLeft into whole hours and leftover minutes, so 75 becomes 1 to 15.
            val remainingMinutes = minutesLeft % MINUTES_IN_AN_HOUR
            val remainingHours = (minutesLeft - remainingMinutes) / MINUTES_IN_AN_HOUR
            remainingHours to remainingMinutes
        }

val BelvoVel.consumptionProportion: Float
    get() =
        when {
            // Unlimited is checked first, so this returns 1 even when the subscription is invalid.
            this.isUnlimited -> {
                MAX_PROPORTION
            }
            this.invalidSubscription -> {
                MIN_PROPORTION
            }
            else -> {
                hoursAndMinutesLeft.second.toFloat() / this.hourLimit
            }
        }

val BelvoVel.displayType: BelvoVel.DisplayType
    get() =
        if (isUnlimited) {
            BelvoVel.DisplayType.Unlimited
        } else {
            BelvoVel.DisplayType.Hour
        }

private const val MINUTES_IN_AN_HOUR = 60

private const val MIN_PROPORTION = 0f

private const val MAX_PROPORTION = 1f
