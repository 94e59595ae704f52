/*
 * Error UI state whose equality, hash code and text all come from the wrapped throwable alone.
 */
package app.state3

/**
 * Error state carrying the throwable that caused it.
 */
class ErrorState(@JvmField val throwable: Throwable) : UiState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorState) {
            return false
        }
        // Throwable does not override equals, so two states match only when they share one
        // exception instance, unless a subclass overrides it.
        return throwable == other.throwable
    }

    override fun hashCode(): Int {
        return throwable.hashCode()
    }

    override fun toString(): String {
        return "Error(throwable=$throwable)"
    }
}
