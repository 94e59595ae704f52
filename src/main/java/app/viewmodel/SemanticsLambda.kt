/*
 * Supplies many one-argument callbacks from one class. Most kinds cast their argument to J0.k_2,
 * pass it to J0.t_2.f, g, c or n, and return Unit. The rest map their input to a value, such as a
 * book's id or title text, a match's text, a scaled Float or a negated visibility flag.
 */
package app.viewmodel

import app.booklist.compose.DefaultButtonColors
import app.home.VisibilityState
import app.drararia.FinishedBookEntry
import app.util.ViewUtils
import com.jalvolin.domainmodels.Book
import org.joda.time.format.DateTimeFormat

// Several small lambdas merged into one class; [kind] selects the body.
internal class SemanticsLambda(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each kind is its own case even where the bodies match, as kinds 0 to 4 do, so editing one
     * body leaves the others unchanged; a null or wrongly typed argument makes the cast throw.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val p = p1 as J0.k_2
                J0.t_2.f(p)
                return Unit
            }
            1 -> {
                val p = p1 as J0.k_2
                J0.t_2.f(p)
                return Unit
            }
            2 -> {
                val p = p1 as J0.k_2
                J0.t_2.f(p)
                return Unit
            }
            3 -> {
                val p = p1 as J0.k_2
                J0.t_2.f(p)
                return Unit
            }
            4 -> {
                val p = p1 as J0.k_2
                J0.t_2.f(p)
                return Unit
            }
            5 -> {
                p1 as G.y_2
                // The argument is only type-checked; the result is built from G.y_2.b alone, so
                // every call returns a value built the same way.
                return G.b_2(G.k_2.a(G.y_2.b))
            }
            6 -> {
                val p = p1 as J0.k_2
                J0.t_2.g(p)
                return Unit
            }
            7 -> {
                val p = p1 as J0.k_2
                J0.t_2.g(p)
                return Unit
            }
            8 -> {
                val p = p1 as o0.G_2
                p.b(0.75f)
                return Unit
            }
            9 -> {
                val book = p1 as Book
                val title = book.title
                // Only the first edition with a non-null jalvoLinUnpublishDate is used; if no
                // edition has one, the date is the empty string.
                val edition = book.editions.firstOrNull { it.jalvoLinUnpublishDate != null }
                val date = edition?.jalvoLinUnpublishDate?.toString(DateTimeFormat.shortDate()) ?: ""
                // trimIndent drops the blank first and last lines and the common 16-space indent,
                // giving three lines: the break tag, the bold title followed by a break, and the
                // date; with no date the third line is empty.
                return "\n                <br>\n                <b>$title</b><br>\n                $date\n        ".trimIndent()
            }
            10 -> {
                val p = p1 as FinishedBookEntry
                return p.name
            }
            11 -> {
                val p = p1 as MatchResult
                return p.value
            }
            12 -> {
                val p = p1 as i0.l_2
                return ViewUtils.applyFocusable(p, false)
            }
            13 -> {
                val p = p1 as J0.k_2
                J0.t_2.c(p)
                return Unit
            }
            14 -> {
                val p = p1 as VisibilityState
                // Inverts the flag, so a visible state yields false.
                return !p.isVisible
            }
            15 -> {
                val p = p1 as J0.k_2
                J0.t_2.c(p)
                return Unit
            }
            16 -> {
                val p = p1 as J0.k_2
                J0.t_2.c(p)
                return Unit
            }
            17 -> {
                val p = p1 as J0.k_2
                J0.t_2.c(p)
                return Unit
            }
            18 -> {
                val p = p1 as J0.k_2
                J0.t_2.f(p)
                return Unit
            }
            19 -> {
                val p = p1 as J0.k_2
                J0.t_2.c(p)
                return Unit
            }
            20 -> {
                val p = p1 as J0.k_2
                J0.t_2.c(p)
                return Unit
            }
            21 -> {
                val p = p1 as J0.k_2
                J0.t_2.g(p)
                return Unit
            }
            22 -> {
                // Scales by 0.7, so 20f becomes 14f; the argument must be a Float, because a
                // Double fails the cast.
                return (p1 as Float) * 0.7f
            }
            23 -> {
                val p = p1 as J0.k_2
                // Unlike the other J0.t_2 kinds, this one also passes a fixed string.
                J0.t_2.n(p, "book-list-skeleton-loader-root")
                return Unit
            }
            24 -> {
                val p = p1 as Book
                return p.id
            }
            25 -> {
                val p = p1 as J0.k_2
                J0.t_2.g(p)
                return Unit
            }
            26 -> {
                val p = p1 as F.h_2
                // Passes 10 and the primary button colors together with the cast argument, then
                // returns Unit whatever V gives back.
                F.h_2.V(p, 10, DefaultButtonColors.primaryColors)
                return Unit
            }
            27 -> {
                val p = p1 as J0.k_2
                J0.t_2.g(p)
                return Unit
            }
            28 -> {
                val p = p1 as J0.k_2
                J0.t_2.g(p)
                return Unit
            }
            else -> {
                // Any kind above 28, or any negative kind, lands here and takes the same J0.t_2.g
                // path as kinds 6, 7, 21, 25, 27 and 28.
                val p = p1 as J0.k_2
                J0.t_2.g(p)
                return Unit
            }
        }
    }
}
