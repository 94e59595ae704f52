/*
 * Routes each emitted value to one of three targets, chosen by kind.
 */
package app.bottomsheet

import coil.compose.AsyncImagePainter
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter(
    private val kind: Int,
    private val target: Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Kind 1 needs an AsyncImagePainter and a State value; any kind other than 0 or 1 takes
        // the last branch.
        when (kind) {
            0 -> (target as (Any?) -> Unit).invoke(value)
            1 -> (target as AsyncImagePainter).updateState(value as AsyncImagePainter.State)
            else -> (target as app.state5.V0_2).send(value as app.state5.B0_2)
        }
    }
}
