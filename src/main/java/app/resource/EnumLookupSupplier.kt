/*
 * Builds a value-to-constant lookup for ResourceType when kind is 0 and for ResourceFormat for any
 * other kind. Each invoke walks values() and returns a new HashMap, so nothing is cached between
 * calls.
 */
package app.resource

import kotlin.jvm.internal.Lambda

/**
 * Builds a map from each enum constant's value to the constant; [kind] picks the enum.
 */
class EnumLookupSupplier(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val map = HashMap<Any?, ResourceType>()
                for (type in ResourceType.values()) {
                    // If two constants share a value, the later one in declaration order wins.
                    map[type.value] = type
                }
                return map
            }
            else -> {
                val map = HashMap<Any?, ResourceFormat>()
                for (format in ResourceFormat.values()) {
                    map[format.value] = format
                }
                return map
            }
        }
    }

    companion object {
        @JvmField
        val typeLookup = EnumLookupSupplier(0, 0)

        @JvmField
        val formatLookup = EnumLookupSupplier(0, 1)
    }
}
