package app.miretor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.filterscreen.MireTorScreen

// ==========================================
// content lambdas
// ==========================================

class ContentLambda(
    val target: Any,
    val filterType: Boolean,
    val onClose: Function0<Unit>,
    val id: Int,
    val defaults: Int,
    val opType: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // opType 0 treats target as the view model for FilterContent; any other value treats it as
        // a Modifier for MireTorScreen.
        when (opType) {
            0 -> FilterContent(target as MireTorViewModel, filterType, onClose, composer, V.p_2.Z(id or 1), defaults)
            else -> MireTorScreen(target as Modifier, filterType, onClose, composer, V.p_2.Z(id or 1), defaults)
        }
    }
}
