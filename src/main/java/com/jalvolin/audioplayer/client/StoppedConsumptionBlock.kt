/*
 * Stop reason for consumption blocked elsewhere; owner receives the blocking device's name.
 */
package com.jalvolin.audioplayer.client

data class StoppedConsumptionBlock(val owner: String?): PlayerStoppedReason()
