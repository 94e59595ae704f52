/*
 * Holds an optional list of key retrieval methods, where null and empty serialize differently.
 */
package xml.encryption

data class XmlEncryptionKeyInfo(
  val retrievalMethods: List<XmlEncryptionKeyRetrievalMethod>?,
) {
}
