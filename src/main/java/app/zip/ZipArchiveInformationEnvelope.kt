package app.zip

import app.archive.ZipArchiveInformation

/**
 * Carries the archive size alongside its ZipArchiveInformation as one value.
 */
data class ZipArchiveInformationEnvelope(
    val zipArchiveSize: Long,
    val zipArchiveInformation: ZipArchiveInformation
)
