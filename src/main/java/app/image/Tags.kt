/*
 * Wraps a string-keyed tag map whose equality, hash and string form all come from the map. EMPTY
 * is a shared empty instance.
 */
package app.image

class Tags internal constructor(
    internal val tags: Map<String, Any>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && tags == other.tags
    }

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=$tags)"

    companion object {
        @JvmField val EMPTY = Tags(emptyMap())
    }
}
