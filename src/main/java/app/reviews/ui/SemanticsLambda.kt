/*
 * Singleton semantics lambda that only passes its receiver to J0.t_2.f.
 */
package app.reviews.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object SemanticsLambda : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        J0.t_2.f(properties)
    }
}
