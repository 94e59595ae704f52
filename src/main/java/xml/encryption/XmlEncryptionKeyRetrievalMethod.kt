/*
 * One key retrieval method, whose type and uri are each written as null when absent.
 */
package xml.encryption

data class XmlEncryptionKeyRetrievalMethod(
  val type: String?,
  val uri: String?,
)
