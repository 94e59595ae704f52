/*
 * Stop reason for a consumption block, carrying an optional owner.
 */
package app.audioplayer

data class StoppedConsumptionBlock(
    val owner: String?,
) : PlayerStopReason()
