/*
 * Composable content for the find-a-book screen, chosen by kind. Kind 0 draws a column on the
 * theme background with a search bar fed by the view model's searchText and a thin divider. It
 * then calls a.a_2.g with searchQuery, SearchMode.FIND_BOOK and the view model value. Any other
 * kind wraps a new kind 0 instance in ThemedContent. Both kinds apply the same skip test to
 * changedFlags.
 */
package findbook.ui

import A.A_2
import B0.b0_2
import E.m_2
import E.y_2
import V.d_2
import V.o
import V.v0_2
import actions.ActivityAction
import com.jalvolin.android.findbook.FindABookActivity
import divider.ThinDivider
import i0.i_2
import o0.E_2
import search.SearchMode
import searchbar.SearchBar
import app.theme.AppTheme
import theme.ThemedContent

class FindABookContent(
    @JvmField val activity: FindABookActivity,
    @JvmField val searchQuery: String,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerObject: Any?, changedFlags: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerObject as o
                // The mask 11 keeps bits 0, 1 and 3, so the result is 2 only when bit 1 is set and
                // bits 0 and 3 are clear. Flags 2 give 2, while 3 give 3 and 10 give 10. Only in
                // the first case is composer.D() consulted before the content branch is passed
                // over.
                if (((changedFlags as Number).toInt() and 11) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val modifier = androidx.compose.foundation.a_2.b(i_2.b, AppTheme.colors(composer).background, E_2.a)
                    composer.X(-483455358)
                    val measurePolicy = y_2.a(m_2.c, i0.a_2.n, composer)
                    composer.X(-1323940314)
                    val compositeKeyHash = composer.P
                    val localMap = composer.q()
                    val factory = D0.i_2.b
                    val content = b0_2.i(modifier)
                    if (composer.a !is d_2) {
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
                    if (composer.O || composer.M() != compositeKeyHash) {
                        A_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    A_2.t(0, content, v0_2(composer), composer, 2058660585)
                    // A null searchText becomes an empty string for the search bar. The view model
                    // value is read again below for postState.
                    val pillContents: String? = V.p_2.w(activity.viewModel.value.searchText, composer).value
                    SearchBar(null, null, pillContents ?: "", 0.0f, null, null, null, false, 0, null,
                        ActivityAction(activity, 18), composer, 0, 0, 1019)
                    ThinDivider(0.0f, 0, 7, 0L, composer, null)
                    val postState = activity.viewModel.value
                    val searchMode = SearchMode.FIND_BOOK
                    a.a_2.g(null, searchQuery, searchMode, null, postState, null, false, composer, 32768, 105)
                    A_2.w(composer, false, true, false, false)
                }

                return Unit
            }
            else -> {
                val composer = composerObject as o
                // Same skip test as kind 0: the body runs unless the masked flags equal 2 and
                // composer.D() is true.
                if (((changedFlags as Number).toInt() and 11) == 2 && composer.D()) {
                    composer.R()
                } else {
                    // Wraps the screen content (kind 0) in the app theme.
                    ThemedContent(false, d0.h_2.b(composer, -1808784590, FindABookContent(activity, searchQuery, 0)), composer, 48, 1)
                }

                return Unit
            }
        }
    }
}
