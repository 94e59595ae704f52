/*
 * Shortcuts to a user's nested subscription, its period id, and a space-joined full name.
 */
@file:JvmName("UserKt")

package com.jalvolin.domainmodels

val User.periodId: Int?
  get() = subscription?.periodId

val User.subscription: User.SubscriptionInfo?
  get() = embeddedInfo?.subscriptionInfo

val User.fullName: String
  get() = String.format("%s %s", firstName.orEmpty(), lastName.orEmpty())
