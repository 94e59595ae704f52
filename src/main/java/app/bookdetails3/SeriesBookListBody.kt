/*
 * Builds the series book list screen for a SeriesBookListFragment in two layers chosen by classId.
 * An instance with any classId other than 0 draws ThemeKt.ThemedSurface, whose content is a new
 * instance with classId 0 and the same fragment and source. That inner instance passes the
 * fragment's tracker, both navigators, the source and a fragment-bound action function to
 * SeriesScreen.
 */
package app.bookdetails3

import com.jalvolin.android.R

import app.home.UiActionFunction
import app.theme.ThemeKt
import com.jalvolin.dynamiccontent.ui.booklist.SeriesBookListFragment

class SeriesBookListBody(
    val fragment: SeriesBookListFragment,
    val source: String,
    val classId: Int,
) : (V.o, Int) -> Unit {

    override fun invoke(composer: V.o, changed: Int) {
        when (classId) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val fragment = this.fragment
                    val tracker = fragment.tracker
                    val userBooksNavigation = fragment.userBooksNavigation
                    val dynamicContentNavigation = fragment.dynamicContentNavigation
                    // Action callback bound to the fragment, using UiActionFunction selector 18;
                    // the tracker and navigators above are read from the fragment again on each
                    // call.
                    val onAction = UiActionFunction(fragment, 18)
                    SeriesScreenKt.SeriesScreen(
                        null, null, userBooksNavigation, dynamicContentNavigation, tracker, source, onAction,
                        composer, 33280, 3
                    )
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.D()) {
                    composer.R()
                } else {
                    // Wraps the series screen content in the app theme.
                    ThemeKt.ThemedSurface(
                        false, d0.h_2.b(composer, 1971876561, SeriesBookListBody(fragment, source, 0)), composer, 48, 1
                    )
                }
            }
        }
    }
}
