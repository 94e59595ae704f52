/*
 * Produces a ViewModelProvider.Factory when invoked as a zero-argument function, preferring the
 * lazily supplied store owner's default factory and falling back to the fragment's own; the owner
 * Lazy is read only inside invoke, so constructing this object does not force it.
 */
package app.dispatch

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class DefaultFactoryLambda(
    @JvmField val fragment: Fragment,
    @JvmField val owner: Lazy<ViewModelStoreOwner>,
    @JvmField val index: Int
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    // Every index resolves the factory the same way: the owner's default factory, else the fragment's.
    override fun invoke(): ViewModelProvider.Factory {
        return when (index) {
            // If owner.value does not implement HasDefaultViewModelProviderFactory, the safe cast
            // yields null and the elvis returns the fragment's factory instead.
            0 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
            1 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
            else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
