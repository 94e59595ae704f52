/*
 * Builds lookup maps from each enum constant's code back to the constant. There is one shared
 * factory instance per enum, and the kind field chooses which enum is scanned.
 */
package xmlmodel

class CodeLookupFactory(val kind: Int) : Function0<HashMap<Any, Any>> {
    companion object {
        @JvmField
        val firstCodeMap: CodeLookupFactory = CodeLookupFactory(0)

        @JvmField
        val unitCodeMap: CodeLookupFactory = CodeLookupFactory(1)

        @JvmField
        val nodeTypeCodeMap: CodeLookupFactory = CodeLookupFactory(2)

        @JvmField
        val dirCodeMap: CodeLookupFactory = CodeLookupFactory(3)
    }

    /**
     * Allocates a new map on every call, so a caller that wants one shared table must cache it. If
     * two constants share a code, the later one in values() order wins. Any kind other than 0, 1
     * or 2 builds the TextDirection map.
     */
    override fun invoke(): HashMap<Any, Any> {
        var map: HashMap<Any, Any>
        when (this.kind) {
            0 -> {
                map = HashMap()
                for (n in ValueCodeEnum.values()) {
                    map[n.code] = n
                }
            }
            1 -> {
                map = HashMap<Any, Any>()
                for (lengthUnit in LengthUnit.values()) {
                    map[lengthUnit.code] = lengthUnit
                }
            }
            2 -> {
                map = HashMap<Any, Any>()
                for (node in NodeType.values()) {
                    map[node.code] = node
                }
            }
            else -> {
                map = HashMap<Any, Any>()
                for (textDirection in TextDirection.values()) {
                    map[textDirection.code] = textDirection
                }
            }
        }
        return map
    }
}
