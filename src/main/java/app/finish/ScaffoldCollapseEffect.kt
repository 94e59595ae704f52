/*
 * A suspending effect that calls b() on the held U_2 state.
 */
package app.finish

import P.U_2

class ScaffoldCollapseEffect(private val state: U_2) {
    suspend operator fun invoke() {
        state.b()
    }
}
