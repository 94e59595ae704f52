/*
 * Draws the series book-details screen for one pass and picks one of two layouts from the paging
 * state in items. When isSuccessAtStart(items) is true it builds a column holding a
 * NavigationTopBar titled with seriesMetaData.displayTitle and an ErrorContent. Otherwise it shows
 * a CollapsingHeaderBar over a lazy list whose rows come from LazyColumnContent. The list state
 * and header-height value are created here and handed to both the bar and the rows, so both read
 * the same objects.
 */
package app.bookdetails3

import com.jalvolin.android.R

import app.contextmenu.ContextMenuViewModel
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.ErrorContent
import app.handlers.PagingItemsLambda
import app.toolbar.CollapsingHeaderBar
import app.topbar.NavigationTopBar
import app.util.isSuccessAtStart
import app.util.refreshError

class BookDetailsComposable(
    val items: v3.c,
    val seriesMetaData: SeriesMetaData,
    val onExit: Function0<Unit?>,
    val dynamicContentNavigation: DynamicContentNavigation,
    val onContributorClick: Function1<String?, Unit?>,
    val isExpandedState: V.Q0_2,
    val onSeriesDescriptionToggle: Function0<Unit?>,
    val bookDecorationViewModel: ContextMenuViewModel,
    val onBookClicked: Function3<String?, String?, Boolean?, Unit?>,
    val onBookLongClicked: Function3<String?, String?, Boolean?, Unit?>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as V.o
        // With flags such as 2 or 6, masking with 0xb leaves 2. If composer.D() also holds, only
        // composer.R() runs and the screen body is skipped for this call.
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.D()) {
            composer.R()
        } else {
            val listState = F.I_2.a(0, 0, composer, 3)
            composer.X(1718490133)
            // The header-height value is built from 0.0f only when the value read back equals the
            // V.k_2.a marker, then stored with j0, so later passes reuse the same object instead
            // of restarting from 0.0f.
            var headerHeightState = composer.M()
            if (headerHeightState === V.k_2.a) {
                headerHeightState = V.p_2.L(0.0f)
                composer.j0(headerHeightState)
            }
            val headerHeight = headerHeightState as V.X_2
            composer.u(false)
            val items = this.items
            val atStart = isSuccessAtStart(items)
            val seriesMetaData = this.seriesMetaData
            if (atStart) {
                composer.X(1733661066)
                // Column holding the top bar and the error content
                composer.X(-483455358)
                val modifier = i0.i_2.b
                val measurePolicy = E.y_2.a(E.m_2.c, i0.a_2.n, composer)
                composer.X(-1323940314)
                val compositeKeyHash = composer.P
                val localMap = composer.q()
                val factory = D0.i_2.b
                val skippableContent = B0.b0_2.i(modifier)
                // If composer.a is not a V.d_2, V.p_2.I() runs and a NullPointerException ends the
                // call before any child is emitted.
                if (composer.a !is V.d_2) {
                    V.p_2.I()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.p(factory)
                } else {
                    composer.m0()
                }
                V.p_2.X(D0.i_2.e, composer, measurePolicy)
                V.p_2.X(D0.i_2.d, composer, localMap)
                val setCompositeKeyHash = D0.i_2.f
                // compositeKeyHash is written again only when composer.O is set or the value read
                // back differs from it.
                if (composer.O || composer.M() != compositeKeyHash) {
                    A.A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                A.A_2.t(0, skippableContent, V.v0_2(composer), composer, 2058660585)
                NavigationTopBar(null, null, seriesMetaData.displayTitle, 0.0f, null, null, null, false, 0, null, onExit, composer, 0, 0, 1019)
                // ErrorContent receives refreshError(items) and a PagingItemsLambda wrapping the
                // same items with mode 4.
                ErrorContent(null, refreshError(items), null, PagingItemsLambda(items, 4), false, false, composer, 64, 53)
                A.A_2.w(composer, false, true, false, false)
                composer.u(false)
            } else {
                composer.X(1734100367)
                // The same headerHeight and listState objects also go into LazyColumnContent
                // below, so the bar and the list rows share them.
                CollapsingHeaderBar(listState, 0L, seriesMetaData.displayTitle, headerHeight.h(), onExit, null, composer, 0, 34)
                // The list's root modifier is built from the string "book-details-root".
                val modifier = E0.M_2.r(androidx.compose.foundation.layout.d_2.c, "book-details-root")
                F.l_2.a(
                    modifier,
                    listState,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    LazyColumnContent(
                        seriesMetaData,
                        items,
                        dynamicContentNavigation,
                        listState,
                        headerHeight,
                        onContributorClick,
                        isExpandedState,
                        onSeriesDescriptionToggle,
                        bookDecorationViewModel,
                        onBookClicked,
                        onBookLongClicked
                    ),
                    composer,
                    6,
                    252
                )
                composer.u(false)
            }
        }
        return Unit
    }
}
