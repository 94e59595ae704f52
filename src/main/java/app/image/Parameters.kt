/*
 * Wraps a string-keyed map. Equality and hashing are delegated to the map, and iteration yields
 * key–value pairs. EMPTY is a shared instance with no entries.
 */
package app.image

class Parameters internal constructor(
    internal val entries: Map<String, Any>,
) : Iterable<Pair<String, Any>> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Parameters && entries == other.entries
    }

    override fun hashCode() = entries.hashCode()

    override fun iterator(): Iterator<Pair<String, Any>> =
        entries.map { (key, value) -> key to value }.iterator()

    override fun toString() = "Parameters(entries=$entries)"

    companion object {
        @JvmField val EMPTY = Parameters(emptyMap())
    }
}
