package app.bookdetails

/** Content type of the list items; every entry has none. */
class ItemKeyLambda(
    val entries: Array<out Any?>,
    val variant: Int,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        when (variant) {
            0 -> {
                // Reading the entry still throws for an out-of-range index, even though the result
                // is always null.
                entries[index]
                return null
            }
            else -> {
                entries[index]
                return null
            }
        }
    }
}
