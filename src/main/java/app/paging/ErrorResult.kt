/*
 * Wraps a failure as a SearchResult whose equality, hash and text all depend only on the wrapped
 * error.
 */
package app.paging

internal class ErrorResult(val error: Throwable) : SearchResult() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorResult) return false

    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    return error.hashCode()
  }

  override fun toString(): String {
    return "ErrorResult(e=$error)"
  }
}
