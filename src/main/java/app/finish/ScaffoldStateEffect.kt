/*
 * A suspending effect that calls b() on the scaffold state's a member.
 */
package app.finish

import P.S_2

class ScaffoldStateEffect(
    private val scaffoldState: S_2
) {
    suspend operator fun invoke() {
        scaffoldState.a.b()
    }
}
