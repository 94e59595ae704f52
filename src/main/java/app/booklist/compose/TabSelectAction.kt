package app.booklist.compose

/**
 * Forwards the captured index to the click callback.
 * [kind] 0 is used for tab buttons, any other value for plain buttons.
 */
class TabSelectAction(
  private val index: Int,
  private val kind: Int,
  private val onClick: (Int) -> Unit
) : () -> Unit {
  /**
   * Both kinds forward the same captured index to onClick.
   */
  override fun invoke() {
    when (kind) {
      0 -> onClick(index)
      else -> onClick(index)
    }
  }
}
