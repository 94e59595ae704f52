/*
 * Forwards deletion and registration requests to the wrapped service d_2. Each working method
 * builds its call the same way: the service call sits in a lambda passed to E_2.e together with
 * E_2.b(M_2.a) and null, and g_2.j wraps that result.
 */
package app.attribution

import A3.a_2
import A3.d_2
import A3.e_2
import A3.f_2
import Ce.x_2
import ah.E_2
import ah.M_2
import android.net.Uri
import android.view.InputEvent
import app.player.g_2

class MeasurementManager2(
    private val service: d_2,
) {

    fun deleteRegistrations(deletionRequest: a_2): x_2<Unit> = throw NullPointerException()

    fun deleteAll(): x_2<*> = g_2.j(
        E_2.e(
            E_2.b(M_2.a),
            null,
            {
                service.b()
            },
        ),
    )

    /**
     * The event may be null, so a click registration can be sent without an input event.
     */
    fun registerClick(attributionSource: Uri, event: InputEvent?) = g_2.j(
        E_2.e(
            E_2.b(M_2.a),
            null,
            {
                service.c(attributionSource, event)
            },
        ),
    )

    fun registerTrigger(trigger: Uri): x_2<Unit> = g_2.j(
        E_2.e(
            E_2.b(M_2.a),
            null,
            {
                service.d(trigger)
            },
        ),
    )

    fun registerSource(
        request: e_2,
    ): x_2<Unit> = throw NullPointerException()

    fun registerWebSource(
        request: f_2,
    ): x_2<Unit> = throw NullPointerException()

}
