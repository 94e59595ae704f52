/*
 * Applies a float amount to a target in one of several ways chosen by variant. Variants 0 and 1
 * pass the amount through unchanged, and variant 2 caps it at 2 before passing it to two calls.
 * Any other variant derives a clip width from it.
 */
package app.ui.common4

internal class GraphicsLayerLambda(private val variant: Int, private val amount: Float) :
    Function1<Any, Unit> {
    override fun invoke(target: Any) {
        when (variant) {
            0, 1 -> {
                val graphicsLayerScope = target as o0.G_2
                graphicsLayerScope.b(amount)
            }

            2 -> {
                val graphicsLayerScope = target as o0.G_2
                // The cap applies only from above: 3.5 becomes 2, while 1.5 and negative values
                // pass through unchanged.
                val targetScale = if (amount >= 2f) 2f else amount
                graphicsLayerScope.h(targetScale)
                graphicsLayerScope.i(targetScale)
            }
            else -> {
                val drawScope = target as D0.G_2
                val saturationWidth = n0.f_2.e(drawScope.b.d())
                // Amounts in 1..3 become 3.3 and amounts in 7..9 become 6.5; all others pass
                // through. So 3.0 gives 3.3, but 3.1 gives 3.1.
                val saturation = when (amount) {
                    in 1f..3f -> 3.3f
                    in 7f..9f -> 6.5f
                    else -> amount
                }
                // The factor is saturation divided by 10. Amount 2 gives 0.33 of saturationWidth,
                // and amount 5 gives 0.5.
                val clipWidth = saturationWidth * (saturation * 0.1).toFloat()
                val clipHeight = n0.f_2.c(drawScope.d())

                val drawContext = drawScope.W()
                // contextSize is captured before the drawing calls and passed back to
                // drawContext.B after them.
                val contextSize = drawContext.v()

                drawContext.n().g()
                (drawContext.c_2 as md.b_2).r(0f, 0f, clipWidth, clipHeight, 1)
                drawScope.b()

                drawContext.n().q()
                drawContext.B(contextSize)
            }
        }
    }
}
