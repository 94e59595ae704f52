/*
 * Invokes the wrapped supplier and returns its result; for every kind except 9 that result is cast
 * to G0_2, so a value of another type throws ClassCastException.
 */
package app.category

import androidx.lifecycle.G0_2

class ViewModelStoreSupplier(
  private val supplier: () -> Any?,
  private val kind: Int,
) : () -> Any? {
  override fun invoke(): Any? {
    return when (this.kind) {
      9 -> supplier.invoke()
      else -> supplier.invoke() as G0_2
    }
  }
}
