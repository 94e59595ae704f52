package app.book

/**
 * Equality still uses the generated equals, which compares only the arguments.
 */
data class CategoryUrlParameters(
    val arguments: List<String>,
) {
    // The parameter name is always "category"; it takes part in hashCode and toString
    override fun hashCode(): Int = "category".hashCode() * 31 + arguments.hashCode()

    override fun toString(): String = "UrlParameters(name=category, arguments=$arguments)"
}
