/*
 * A (Composer, Int) lambda that calls BackPressHandler again with its captured values, always
 * setting the lowest bit of the changed flag and ignoring the changed value it is given.
 */
package app.player.ui


import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class ComposableUpdater(
    private val forceUpdate: Boolean,
    private val content: Function0<Any?>,
    private val changedFlag: Int,
    private val defaultsFlag: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        BackPressHandler(
            this.forceUpdate,
            this.content,
            composer,
            this.changedFlag or 1,
            this.defaultsFlag
        )
    }
}
