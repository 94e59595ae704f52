/*
 * Puts the u value read from the scope into a fresh a0_2 state, then passes a BookStateCollector's
 * collect over that state to z0_2.h.
 */
package app.ebook

import B.z0_2
import D0.f_2
import H.a0_2
import M.l0_2
import Wc.i_2
import pointer.D_2

class BookDownloadLauncher(
    private val dispatcher: i_2,
    private val updater: l0_2,
) {
    suspend fun launch(scope: D_2) {
        val file = f_2.y(scope).u
        val state = a0_2().also { it.c_2 = file }
        val collector = BookStateCollector(dispatcher, state, updater)
        z0_2.h(scope, collector::collect)
    }
}
