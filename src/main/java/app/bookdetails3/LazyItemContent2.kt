/*
 * Draws the list header row by calling SeriesDetailContent with the shared list state, header
 * height and series data. The contributor-click callback is wrapped in a CallbackLambda with mode
 * 24 and stored in the composer, so the same wrapper is reused across passes until
 * onContributorClick changes.
 */
package app.bookdetails3

import com.jalvolin.android.R

import app.login.CallbackLambda
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation

class LazyItemContent2(
    val dynamicContentNavigation: DynamicContentNavigation,
    val listState: F.F_2,
    val headerHeight: V.X_2,
    val seriesMetaData: SeriesMetaData,
    val onContributorClick: Function1<String?, Unit?>
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as V.o
        val changed = (p3 as Number).toInt()
        // Masking with 0x51 keeps bits 0, 4 and 6. A value of 16 passes, and if composer.D() is
        // also true only composer.R() runs. Values such as 17 or 80 do not pass.
        if ((changed and 0x51) == 16 && composer.D()) {
            composer.R()
        } else {
            composer.X(1086899165)
            val onContributorClick = this.onContributorClick
            val invalid = composer.h(onContributorClick)
            var onClick = composer.M()
            // A new wrapper is built when composer.h reports a different onContributorClick or the
            // value read back is the V.k_2.a marker.
            if (invalid || onClick === V.k_2.a) {
                onClick = CallbackLambda(24, onContributorClick)
                composer.j0(onClick)
            }
            composer.u(false)
            SeriesDetailContent(
                dynamicContentNavigation,
                listState,
                null,
                headerHeight,
                seriesMetaData,
                onClick as Function1<String?, Unit?>,
                composer,
                35840,
                4
            )
        }
        return Unit
    }
}
