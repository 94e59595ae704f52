/*
 * Stop reason for an unknown consumption block, carrying an optional value.
 */
package app.audioplayer

data class StoppedConsumptionUnknownBlock(
    val value: String?,
) : PlayerStopReason()
