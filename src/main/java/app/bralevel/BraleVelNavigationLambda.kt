/*
 * Serves as one function object with two jobs chosen by kind: kind 0 starts the SubtitleCueTrack
 * cue load as a coroutine, and any other kind adds two composable routes to a navigation graph.
 * owner, navController and extras are untyped and cast differently in each branch, so their types
 * must match the kind given.
 */
package app.bralevel

import com.jalvolin.android.bralevel.BraleVelActivity
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import signup.ComposeRouteLambda
import d0.c
import extensions.NavGraphExtensions
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import navtransitions.ScreenTransitionLambda
import app.evdenor.NavigationTransitionLambda
import app.evdenor.BraleVelScreenLambda
import s3.B_2
import s3.z_2

class BraleVelNavigationLambda(
    val owner: Any?,
    val navController: Any?,
    val extras: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * For kind 0, p1 must be the caller's Continuation, and the result is either Unit or the
     * COROUTINE_SUSPENDED marker from startCoroutineUninterceptedOrReturn, which the caller must
     * pass on.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val track = owner as SubtitleCueTrack
                val key = navController as String
                val items = extras as List<*>
                // Runs the suspending call on the continuation passed in as the argument
                val block: suspend () -> Unit = {
                    SubtitleCueTrack.loadCuesForLanguage(track, key, items)
                }
                @Suppress("UNCHECKED_CAST")
                return block.startCoroutineUninterceptedOrReturn(p1 as Continuation<Unit>)
            }
            else -> {
                    // Every nonzero kind lands here, and p1 is the graph builder that both routes
                    // are added to.
                    val res = p1 as z_2
                    // The intro route builds its content from owner and navController; extras is
                    // not read.
                    NavGraphExtensions.composableScreen(
                        res,
                        "report-book-intro-screen",
                        ScreenTransitionLambda(28),
                        ScreenTransitionLambda(29),
                        NavigationTransitionLambda(0),
                        NavigationTransitionLambda(1),
                        c(
                            1054645278,
                            true,
                            BraleVelScreenLambda(
                                owner as BraleVelActivity,
                                navController as B_2
                            )
                        ),
                        6
                    )
                    // The main route passes owner and extras, cast to BraleVelExtras, to
                    // ComposeRouteLambda with code 4, and returning Unit then ends the builder
                    // call.
                    NavGraphExtensions.composableScreen(
                        res,
                        "report-book-screen",
                        NavigationTransitionLambda(2),
                        NavigationTransitionLambda(3),
                        NavigationTransitionLambda(4),
                        NavigationTransitionLambda(5),
                        c(
                            -1934598123,
                            true,
                            ComposeRouteLambda(
                                4,
                                owner as BraleVelActivity,
                                extras as BraleVelExtras
                            )
                        ),
                        6
                    )
                    return Unit
                }
        }
    }
}
