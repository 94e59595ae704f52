/*
 * Optional compression method and original length, each serialized as null when missing.
 */
package xml.encryption

data class XmlEncryptionProperties(
  val compressionMethod: Int?,
  val originalLength: Int?,
)
