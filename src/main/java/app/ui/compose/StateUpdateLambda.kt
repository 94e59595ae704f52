/*
 * Single callback class whose index picks which update to apply to the shared state holder. Each
 * branch casts param to the type that case expects, writes a value derived from it into
 * state.value, and returns Unit. Index 10 is the exception: it reads state.value as a number and
 * returns a new object instead of writing. Each fallback after a failed safe cast repeats the hard
 * cast, so a param of the wrong type throws rather than being skipped.
 */
package app.ui.compose

import B0.b0_2
import L0.A_2
import V.S_2
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner

internal class StateUpdateLambda(
    val state: S_2<Any?>,
    val index: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        when (index) {
            1 -> {
                val banner = param as DynamicBanner
                state.value = banner
                return run { Unit }
            }
            6 -> {
                val coordinates =
                    (param as? B0.s_2)
                        ?: return run {
                            state.value = n0.c(b0_2.k(param as B0.s_2))
                            Unit
                        }
                state.value = n0.c(b0_2.k(coordinates))
                return run { Unit }
            }
            // t() is masked to its low 32 bits, read as an Int, then converted numerically to
            // Float. For example, t() = 0x0000000500000064 keeps 0x64, which gives 100.0f.
            7, 9, 12 -> {
                val coordinates =
                    (param as? B0.s_2)
                        ?: return run {
                            state.value = ((param as B0.s_2).t() and 0xFFFFFFFFL).toInt().toFloat()
                            Unit
                        }
                state.value = (coordinates.t() and 0xFFFFFFFFL).toInt().toFloat()
                return run { Unit }
            }
            8 -> {
                val scrollable =
                    (param as? A_2)
                        ?: return run {
                            state.value = (param as A_2).d()
                            Unit
                        }
                state.value = scrollable.d()
                return run { Unit }
            }
            10 -> {
                param as Y0.b_2
                // state must already hold a Number here, or this cast throws.
                val y = (state.value as Number).toFloat()
                return Y0.i_2(qe.b_2.r(0, Sg.a_2.S(y)))
            }
            // This branch only ever sets true and never resets it, so state stays true after the
            // first d() that returns true.
            11 -> {
                val monoScrollable =
                    (param as? A_2)
                        ?: return run {
                            if ((param as A_2).d()) {
                                this.state.value = true
                            }
                            Unit
                        }
                if (monoScrollable.d()) {
                    state.value = true
                }
                return run { Unit }
            }
            13 -> {
                val soScrollable =
                    (param as? A_2)
                        ?: return run {
                            state.value = param as A_2
                            Unit
                        }
                state.value = soScrollable
                return run { Unit }
            }
            14 -> {
                val scrollableForOverflow =
                    (param as? A_2)
                        ?: return run {
                            // This latches: once state is true it is left alone. Otherwise it
                            // becomes b.f > 1, so b.f = 2 sets true and b.f = 1 keeps false. state
                            // must hold a Boolean here.
                            if (!(state.value as Boolean)) {
                                state.value = (param as A_2).b.f > 1
                            }
                            Unit
                        }
                if (!(state.value as Boolean)) {
                    state.value = scrollableForOverflow.b.f > 1
                }
                return run { Unit }
            }
            else -> {
                val cond = param as? Boolean ?: return run {
                    state.value = param as Boolean
                    Unit
                }
                state.value = cond
                return run { Unit }
            }
        }
    }
}
