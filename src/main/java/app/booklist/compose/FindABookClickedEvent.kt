package app.booklist.compose

/**
 * Event triggered when "Find a Book" button is clicked
 */
class FindABookClickedEvent : BookEvent() {
    /**
     * There is no state, so every instance equals every other, and hashCode returns a constant to
     * stay consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FindABookClickedEvent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "FindABookClicked(title=)"
}
