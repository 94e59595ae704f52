/*
 * Stop reason for an unrecognised consumption block, carrying its raw value.
 */
package com.jalvolin.audioplayer.client

data class StoppedConsumptionUnknownBlock(val value: String?) : PlayerStoppedReason()
