/*
 * Models an XML element and serializes it to JSON, writing its attributes and then recursing into
 * its child nodes, each wrapped in its own JSON object.
 */
package xmlmodel

import com.fasterxml.jackson.core.JsonGenerator

class ElementNode(
    attributes: ArrayList<AttributeData>,
    childNodes: ArrayList<XmlNode>,
    namespaceUri: String?,
    nodeName: String,
    prefix: String?
) : XmlNode(NodeType.XML_ELEMENT) {
    /**
     * The constructor's ArrayLists are kept as the same instances behind read-only List views, so
     * any later change the caller makes to them shows up here.
     */
    val attributes: List<AttributeData> = attributes;
    val childNodes: List<XmlNode> = childNodes;
    val namespaceUri: String? = namespaceUri;
    val nodeName: String = nodeName;
    val prefix: String? = prefix;

    /**
     * Expects the caller to have opened this element's object. It opens one object per attribute
     * and per child and lets each fill its own, so the JSON nests as deeply as the XML tree. A
     * null namespaceUri or prefix is written as a JSON null under the key namespaceURI or prefix.
     */
    override fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName("nodeType");
        generator.writeNumber(nodeType.code);
        generator.writeFieldName("attributes");
        generator.writeStartArray();
        for(attr in attributes) {
            generator.writeStartObject();
            attr.writeJson(generator);
            generator.writeEndObject();
        }
        generator.writeEndArray()
        generator.writeFieldName("childNodes");
        generator.writeStartArray();
        for (child in childNodes) {
            generator.writeStartObject();
            child.writeJson(generator);
            generator.writeEndObject();
        }
        generator.writeEndArray();
        if (namespaceUri != null) {
            generator.writeFieldName("namespaceURI")
            generator.writeString(this.namespaceUri);
        } else {
            generator.writeNullField("namespaceURI");
        };
        generator.writeFieldName("nodeName");
        generator.writeString(this.nodeName);
        if (prefix != null) {
            generator.writeFieldName("prefix")
            generator.writeString(this.prefix)
        } else {
            generator.writeNullField("prefix");
        };
    }
}
