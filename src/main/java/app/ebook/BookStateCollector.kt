/*
 * Takes the job that n0_2.k reads from the parent and passes it to at most one of two calls:
 * n0_2.l with dispatcher and state, or n0_2.n with the updater.
 */
package app.ebook

import H.a0_2
import M.l0_2
import Te.n0_2
import Wc.i_2
import pointer.B_2
import pointer.q_2

class BookStateCollector(
    private val dispatcher: i_2,
    private val state: a0_2,
    private val updater: l0_2,
) {
    suspend fun collect(parent: B_2) {
        val job = n0_2.k(parent)

        // The first path needs P to hold, at least one bit of 0x21 set in job.c, and every child
        // in job.a to return false from b().
        if (n0_2.P(job) && (job.c and 0x21) != 0) {
            val children = job.a
            val count = children.size
            var index = 0
            var canDelayLaunch = true

            // Any change reporting b() sends the event down the second path instead.
            while (index < count) {
                if ((children[index] as q_2).b()) {
                    canDelayLaunch = false
                    break
                }
                index++
            }

            if (canDelayLaunch) {
                n0_2.l(parent, dispatcher, state, job)
                return
            }
        }

        // When P holds but the first path was ruled out, this check fails and neither call is
        // made.
        if (!n0_2.P(job)) {
            n0_2.n(parent, updater, job)
        }
    }
}
