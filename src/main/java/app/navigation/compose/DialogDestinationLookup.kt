/*
 * Supplies the enter or exit transition for a compose navigation change, as a function object
 * invoked with a TransitionScope. The owner's isPop flag chooses between pop and regular
 * transitions and between popFallback and fallback. mode chooses which side of the change is
 * examined. The destination hierarchy is scanned for the first ComposeDestination whose matching
 * transition lambda yields a non-null value.
 */
package app.navigation.compose

import app.animation.TransitionScope
import app.navigation.BackStackEntry
import app.navigation.DestinationHierarchy

class DialogDestinationLookup(
    val owner: NavHostNavigator,
    val popFallback: (TransitionScope) -> Any?,
    val fallback: (TransitionScope) -> Any?,
    val mode: Int,
) : (Any?) -> Any? {

    // Mode 0 resolves the transition of the entering destination, any other mode the exiting one;
    // the first transition declared along the destination hierarchy wins, else the fallback is used.
    override fun invoke(p1: Any?): Any? =
        when (mode) {
            0 -> {
                val backEntry = p1 as TransitionScope
                // For the entering side the destination comes from targetState. Both casts throw
                // if the entry or the destination has another type.
                val destination = (backEntry.targetState as BackStackEntry).destination as ComposeDestination

                // isPop is read on each call, so its value at the moment the transition is
                // requested decides the branch.
                if (owner.isPop.value) {
                    DestinationHierarchy.hierarchy(destination).firstNotNullOfOrNull { node ->
                        if (node is ComposeDestination) {
                            val popEnterTransition = node.popEnterTransition
                            return@firstNotNullOfOrNull if (popEnterTransition != null) {
                                popEnterTransition(backEntry)
                            } else {
                                null
                            }
                        }
                        null
                    } ?: popFallback(backEntry)
                } else {
                    DestinationHierarchy.hierarchy(destination).firstNotNullOfOrNull { node ->
                        if (node is ComposeDestination) {
                            val enterTransition = node.enterTransition
                            return@firstNotNullOfOrNull if (enterTransition != null) {
                                enterTransition(backEntry)
                            } else {
                                null
                            }
                        }
                        null
                    } ?: fallback(backEntry)
                }
            }

            else -> {
                val backEntry = p1 as TransitionScope
                // For the exiting side the destination comes from initialState instead of
                // targetState.
                val destination = (backEntry.initialState as BackStackEntry).destination as ComposeDestination

                if (owner.isPop.value) {
                    DestinationHierarchy.hierarchy(destination).firstNotNullOfOrNull { node ->
                        if (node is ComposeDestination) {
                            val popExitTransition = node.popExitTransition
                            return@firstNotNullOfOrNull if (popExitTransition != null) {
                                popExitTransition(backEntry)
                            } else {
                                null
                            }
                        }
                        null
                    } ?: popFallback(backEntry)
                } else {
                    // This is the same scan as the pop branch, but it uses exitTransition and
                    // falls back to fallback instead of popFallback.
                    DestinationHierarchy.hierarchy(destination).firstNotNullOfOrNull { node ->
                        if (node is ComposeDestination) {
                            val exitTransition = node.exitTransition
                            return@firstNotNullOfOrNull if (exitTransition != null) {
                                exitTransition(backEntry)
                            } else {
                                null
                            }
                        }
                        null
                    } ?: fallback(backEntry)
                }
            }
        }
}
