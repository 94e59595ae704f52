/*
 * Provides two shared callbacks on FeatureFlags that ignore their argument; kind tells them apart,
 * but both branches do nothing and return Unit.
 */
package app.dispatch4

import kotlin.jvm.internal.Lambda

// No-op callbacks: both kinds ignore their argument.
class UnitFunction(
    parameterCount: Int,
    @JvmField val kind: Int
) : Lambda<Unit>(parameterCount), Function1<FeatureFlags, Unit> {

    override fun invoke(p: FeatureFlags) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val DISCARD = UnitFunction(1, 0)

        @JvmField
        val DISCARD_ALT = UnitFunction(1, 1)
    }
}
