/*
 * Callback taking a Boolean whose handling depends on kind. Kind 0 acts only on false; any other
 * kind copies the value into rawHeirarchy and calls clearFocus when it is true. It returns Unit in
 * every case.
 */
package app.browse.ui

class FocusChangeHandler(
    @JvmField val clearFocus: () -> Unit,
    @JvmField val rawHeirarchy: V.S_2<Boolean>,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(isUserInteractingWithApp: Any?): Any? {
        // A null or non-Boolean argument makes this cast throw.
        val focused = isUserInteractingWithApp as Boolean
        when (kind) {
            0 -> {
                // Hides the description and marks it as shown once focus is lost.
                if (!focused) {
                    clearFocus()
                    rawHeirarchy.value = true
                }
            }
            else -> {
                rawHeirarchy.value = focused
                if (focused) {
                    clearFocus()
                }
            }
        }
        return Unit
    }
}
