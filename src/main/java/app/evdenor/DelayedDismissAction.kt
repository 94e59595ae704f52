/*
 * Calls E_2.l with 150 and then target.a(null), in that order, suspending the caller.
 */
package app.evdenor

import ah.E_2
import J.f_2

class DelayedDismissAction(private val target: f_2) {

    suspend operator fun invoke() {
        E_2.l(150L)
        target.a(null)
    }
}
