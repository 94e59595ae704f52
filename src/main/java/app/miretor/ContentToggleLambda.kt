/*
 * Composable content that holds the arguments for either a content-filter section or a done
 * button. Which constructor is used fixes opType, and so what invoke draws. The id and target
 * fields are loosely typed and cast back in invoke, so they must keep the types that constructor
 * received. Both branches pass changed, with its lowest bit set, through V.p_2.Z and ignore the
 * flags argument.
 */
package app.miretor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.onboarding.DoneButton

// ==========================================
// content lambdas
// ==========================================

class ContentToggleLambda : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructors: 0 for the State/Function1 form and 1 for the
     * Modifier/Function0 form.
     */
    val opType: Int
    val id: Any
    val filters: Boolean
    /**
     * Holds a Function1<Boolean, Unit> for the filter section or a Function0<Unit> for the done
     * button.
     */
    val target: Function<*>
    val isExpanded: Boolean
    val changed: Int

    constructor(id: Modifier, filters: Boolean, target: Function0<Unit>, isExpanded: Boolean, changed: Int) {
        opType = 1
        this.id = id
        this.filters = filters
        this.target = target
        this.isExpanded = isExpanded
        this.changed = changed
    }

    constructor(filters: Boolean, isExpanded: Boolean, id: State<Boolean>, target: Function1<Boolean, Unit>, changed: Int) {
        opType = 0
        this.filters = filters
        this.isExpanded = isExpanded
        this.id = id
        this.target = target
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (opType) {
            0 -> ContentFilterSection(
                filters,
                isExpanded,
                id as State<Boolean>,
                target as Function1<Boolean, Unit>,
                composer,
                V.p_2.Z(changed or 1),
            )
            else -> DoneButton(
                id as Modifier,
                filters,
                target as Function0<Unit>,
                isExpanded,
                composer,
                V.p_2.Z(changed or 1),
            )
        }
    }
}
