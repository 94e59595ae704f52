package app.booklist.compose

public class ClickDelegateLambda(
  private val onClick: Function0<*>?,
  private val variant: Int,
) : Function0<Any> {
  public override fun invoke(): Any {
    // Variant 9 turns the progress into an alpha value; the others forward the click.
    if (this.variant == 9) {
      val progress = this.onClick!!.invoke() as Number
      // For example, progress 0.5 gives 0.3, and 1.0 or more gives 1.0.
      return if (progress.toFloat() >= 1.0F) {
        1.0F
      } else {
        0.3F
      }
    }
    // Variants 0 to 28 throw on a null onClick, while any other variant ignores a null one.
    if (this.variant in 0..28) {
      this.onClick!!.invoke()
    } else {
      this.onClick?.invoke()
    }
    return Unit
  }
}
