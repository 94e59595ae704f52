/*
 * Models one XML encryption entry and streams it as JSON through a Jackson JsonGenerator.
 * writeJson writes only field names and values, never the enclosing braces, so the caller must
 * already have an object open and must close it afterward. Optional parts are always written: a
 * missing properties block, key info, retrieval list or leaf value becomes an explicit JSON null
 * rather than being left out, so the output always has the same set of keys.
 */
package xml.encryption

import com.fasterxml.jackson.core.JsonGenerator

import xmlmodel.ElementNode

data class XmlEncryptionEntry(
  val algorithmName: String,
  val cipherRefUrl: String,
  val cipherRefUrlRaw: String,
  val encryptionProperties: XmlEncryptionProperties?,
  val keyInfo: XmlEncryptionKeyInfo?,
  val nodeTree: ElementNode,
) {
  fun writeJson(gen: JsonGenerator) {
    gen.writeFieldName("algorithmName")
    gen.writeString(algorithmName)
    gen.writeFieldName("cipherRefUrl")
    gen.writeString(cipherRefUrl)
    gen.writeFieldName("cipherRefUrlRaw")
    gen.writeString(cipherRefUrlRaw)
    // For example, properties with compressionMethod 8 and no originalLength produce
    // {"compressionMethod":8,"originalLength":null}.
    if (encryptionProperties != null) {
      gen.writeFieldName("encryptionProperties")
      gen.writeStartObject()
      if (encryptionProperties.compressionMethod != null) {
        gen.writeFieldName("compressionMethod")
        gen.writeNumber(encryptionProperties.compressionMethod)
      } else {
        gen.writeNullField("compressionMethod")
      }
      if (encryptionProperties.originalLength != null) {
        gen.writeFieldName("originalLength")
        gen.writeNumber(encryptionProperties.originalLength)
      } else {
        gen.writeNullField("originalLength")
      }
      gen.writeEndObject()
    } else {
      gen.writeNullField("encryptionProperties")
    }
    if (this.keyInfo != null) {
      gen.writeFieldName("keyInfo")
      gen.writeStartObject()
      // A null list writes "retrievalMethods":null, while an empty list writes [], so readers can
      // tell the two cases apart.
      if (keyInfo.retrievalMethods != null) {
        gen.writeFieldName("retrievalMethods")
        gen.writeStartArray()
        // Each method becomes an object that always has both type and uri keys, written in list
        // order.
        keyInfo.retrievalMethods.forEach {
          gen.writeStartObject()
          if (it.type != null) {
            gen.writeFieldName("type")
            gen.writeString(it.type)
          } else {
            gen.writeNullField("type")
          }
          if (it.uri != null) {
            gen.writeFieldName("uri")
            gen.writeString(it.uri)
          } else {
            gen.writeNullField("uri")
          }
          gen.writeEndObject()
        }
        gen.writeEndArray()
      } else {
        gen.writeNullField("retrievalMethods")
      }
      gen.writeEndObject()
    } else {
      gen.writeNullField("keyInfo")
    }
    // The tree is written last, inside its own braces, so ElementNode.writeJson runs with an
    // object already open.
    gen.writeFieldName("nodeTree")
    gen.writeStartObject()
    nodeTree.writeJson(gen)
    gen.writeEndObject()
  }
}
