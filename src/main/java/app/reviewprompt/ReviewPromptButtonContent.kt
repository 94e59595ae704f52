/*
 * Wraps ThumbButton as a composable lambda, forwarding its stored arguments and passing flags with
 * bit 1 forced on.
 */
package app.reviewprompt

class ReviewPromptButtonContent(
    private val mode: Int,
    private val onClick: () -> Unit,
    private val weight: Float,
    private val a11yString: String,
    private val flags: Int,
) : (V.o, Int) -> Unit {
    override fun invoke(composer: V.o, changed: Int) {
        ThumbButton(mode, onClick, weight, a11yString, composer, V.p_2.Z(flags or 1))
    }
}
