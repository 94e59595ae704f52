/*
 * Registers a LifecycleTrackingObserver on the owner's lifecycle and returns an ObserverRemover
 * that holds both the owner and that observer. Variant 0 pairs observer variant 0 with remover
 * code 2. Any other value uses observer variant 1 and code 3.
 */
package app.evdenor

import androidx.lifecycle.LifecycleOwner
import app.book.ObserverRemover
import V.D_2

class DisposableTrackingEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val handleTrackingEvent: (BraleVelTrackingEvents) -> Unit,
    private val variant: Int,
) : Function1<D_2, ObserverRemover> {

    override fun invoke(scope: D_2): ObserverRemover {
        when (variant) {
            0 -> {
                val observer = LifecycleTrackingObserver(0, handleTrackingEvent)
                // The observer is added before the remover is built, so the returned remover
                // always refers to an observer that is already registered.
                lifecycleOwner.lifecycle.a(observer)

                return ObserverRemover(lifecycleOwner, observer, 2)
            }
            else -> {
                val observer = LifecycleTrackingObserver(1, handleTrackingEvent)
                lifecycleOwner.lifecycle.a(observer)

                return ObserverRemover(lifecycleOwner, observer, 3)
            }
        }
    }
}
