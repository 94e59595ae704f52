/*
 * A no-argument lambda with two behaviours picked by kind. Kind 0 turns a sheet offset into a
 * fraction, and any other kind passes magnitude to a (Float) -> Unit held in state.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bottomsheet

class SheetFractionLambda(
    val magnitude: Float,
    val kind: Int,
    val state: Any?,
) : () -> Any {

    override fun invoke(): Any {
        return when (this.kind) {
            0 -> {
                val draggableState = (state as BottomSheetState).anchoredDraggableState
                // Example with magnitude 1000: offset 800 gives 0.3, offset 500 gives 0.75, and
                // offset 0 gives 1.5, which is clamped to 0.75. Offsets above magnitude go
                // negative and clamp to 0, and a NaN offset yields 0.
                val base = if (draggableState.offset.isNaN()) 0.0f else (1 - draggableState.offset / this.magnitude) * 1.5f
                base.coerceIn(0.0f, 0.75f)
            }
            else -> {
                val onButtonClick = this.state as (Float) -> Unit
                onButtonClick.invoke(this.magnitude)
                Unit
            }
        }
    }
}
