/*
 * Pairs a zip archive's size with its ZipArchiveInformation in one value.
 */
package app.zip

import com.telnetro.core.io.resourceprovider.zip.ZipArchiveInformation

data class ZipArchiveInformationEnvelope(
    val zipArchiveSize: Long,
    val zipArchiveInformation: ZipArchiveInformation
)
