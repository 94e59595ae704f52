/*
 * Builds the ViewModelProvider.Factory on demand, preferring the lazily resolved store owner's
 * default factory and otherwise using the fragment's.
 */
package app.ratereview

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    // Every variant resolves the factory the same way.
    private val variant: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the owner; an owner without HasDefaultViewModelProviderFactory
        // falls back to the fragment.
        val owner = viewModelLazy.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
