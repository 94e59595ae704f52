/*
 * Stop reason posted when the consumption listener reports a consumption limit.
 */
package com.jalvolin.audioplayer.client

object StoppedConsumptionLimitBlock: PlayerStoppedReason()
