/*
 * A VisibilityState that also carries a profile list; visible2 is passed to the superclass, and
 * toString prints it under the label visible.
 */
package app.home

data class Profiles(
    val profiles: List<Any?>,
    val visible2: Boolean,
) : VisibilityState(visible2) {
    override fun toString(): String {
        return "Profiles(profiles=" + this.profiles + ", visible=" + this.visible2 + ")"
    }
}
