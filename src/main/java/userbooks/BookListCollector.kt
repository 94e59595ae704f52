@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package userbooks

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Kinds 0 to 7 append each emitted list to the result; any other kind keeps the
// emitted value and stops the flow.
class BookListCollector(
  val result: Ref.ObjectRef<Any?>,
  val kind: Int,
) : FlowCollector<Any?> {
  /**
   * Kinds 0 to 7 need result.element to already hold a List; otherwise the cast throws.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      in 0..7 -> result.element = (result.element as List<*>) + (value as List<*>)
      else -> {
        result.element = value
        // The value is stored before throwing, so it survives when collection aborts.
        throw AbortFlowException(this)
      }
    }
  }
}
