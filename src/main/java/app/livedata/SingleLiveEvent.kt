/*
 * LiveData that delivers each set value once: setValue raises a pending flag, and the wrapped
 * observer clears it atomically before forwarding, so a re-observe or lifecycle restart does not
 * replay the value.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent : MutableLiveData<Any?>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {

        // With several observers, only the first to win compareAndSet receives each value.
        if (hasActiveObservers()) {
            Timber.w(
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Each value set is delivered at most once
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: Any?) {
        pending.set(true)
        super.setValue(value)
    }

}
