/*
 * Chooses a transition from caseIndex. Cases 0, 2 and 4 read the destination from composable.a()
 * and build their result with l_2.i. Cases 1, 3 and every other index read it from composable.c()
 * and use l_2.k. A result is built only when the destination's i matches the expected route, and
 * otherwise the method returns null. Cases 0 and 1 match report-book-screen, and the rest match
 * report-book-intro-screen.
 */
package app.evdenor

import com.jalvolin.android.bralevel.BraleVelActivity
import s3.k_2
import y.l_2
import z.e_2

class NavigationTransitionLambda(private val caseIndex: Int) : Function1<l_2, Any?> {
    override fun invoke(composable: l_2): Any? {
        // Any index outside 0 to 4, including negatives, takes the else branch.
        return when (caseIndex) {
            0 -> {
                val defaultFlags = BraleVelActivity.DEFAULT_FLAGS

                // The cast throws ClassCastException if a() returns anything other than k_2, and
                // .c then yields the destination whose i is compared.
                val otherDestination = (composable.a() as k_2).c
                if ((otherDestination.i == "report-book-screen")) {
                    // Example: with caseIndex 0 and i equal to "report-book-screen", the method
                    // returns l_2.i(composable, 1, e_2.u(250, 0, null, 6)). Any other i yields
                    // null.
                    l_2.i(
                        composable,
                        1,
                        e_2.u(250, 0, null, 6),
                    )
                } else {
                    null
                }
            }
            1 -> {
                val defaultFlags = BraleVelActivity.DEFAULT_FLAGS

                val otherDestination = (composable.c() as k_2).c
                if ((otherDestination.i == "report-book-screen")) {
                    l_2.k(
                        composable,
                        1,
                        e_2.u(250, 0, null, 6),
                    )
                } else {
                    null
                }
            }
            2 -> {
                val defaultFlags = BraleVelActivity.DEFAULT_FLAGS

                val otherDestination = (composable.a() as k_2).c
                // Cases 2 and 4 share this route test and differ only in the second argument to
                // l_2.i, which is 0 here and 1 in case 4.
                if ((otherDestination.i == "report-book-intro-screen")) {
                    l_2.i(
                        composable,
                        0,
                        e_2.u(250, 0, null, 6),
                    )
                } else {
                    null
                }
            }
            3 -> {
                val defaultFlags = BraleVelActivity.DEFAULT_FLAGS

                val otherDestination = (composable.c() as k_2).c
                // Cases 3 and else share this route test and differ only in the second argument to
                // l_2.k, which is 0 here and 1 in the else branch.
                if ((otherDestination.i == "report-book-intro-screen")) {
                    l_2.k(
                        composable,
                        0,
                        e_2.u(250, 0, null, 6),
                    )
                } else {
                    null
                }
            }
            4 -> {
                val defaultFlags = BraleVelActivity.DEFAULT_FLAGS

                val otherDestination = (composable.a() as k_2).c
                if ((otherDestination.i == "report-book-intro-screen")) {
                    l_2.i(
                        composable,
                        1,
                        e_2.u(250, 0, null, 6),
                    )
                } else {
                    null
                }
            }
            else -> {
                val defaultFlags = BraleVelActivity.DEFAULT_FLAGS

                val otherDestination = (composable.c() as k_2).c
                if ((otherDestination.i == "report-book-intro-screen")) {
                    l_2.k(
                        composable,
                        1,
                        e_2.u(250, 0, null, 6),
                    )
                } else {
                    null
                }
            }
        }
    }
}
