/*
 * Builds an object from the stored context: kinds 0 and 1 both call Utils.fromContext, any other
 * kind calls MediaDefaults.create.
 */
package app.drawable

import android.content.Context
import media.MediaDefaults
import util.Utils

class ContextSupplier(
  val context: Context,
  val kind: Int,
) : Function0<Any?> {
  override fun invoke(): Any? =
      when (kind) {
          0 -> Utils.fromContext(this.context)
          1 -> Utils.fromContext(this.context)
          else -> MediaDefaults.create(this.context)
      }
}
