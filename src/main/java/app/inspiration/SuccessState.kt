/*
 * Successful load result carrying the tabs in display order.
 */
package app.inspiration

data class SuccessState(
    val tabs: List<InspirationView>
) : LoadedTabState() {

    override fun toString(): String = "Success(tabs=$tabs)"
}
