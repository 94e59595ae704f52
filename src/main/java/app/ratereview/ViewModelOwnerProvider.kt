/*
 * Lazily supplies either the owner's ViewModelStore or its default CreationExtras, chosen by
 * variant, and resolves the owner only when invoked.
 */
package app.ratereview

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    private val variant: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Variants 0, 2, 4, 6 and 8 return the owner's store; all others its default creation extras.
        return when (variant) {
            0, 2, 4, 6, 8 -> viewModelLazy.value.viewModelStore
            else -> {
                val owner = viewModelLazy.value as? HasDefaultViewModelProviderFactory
                // Owners without a default factory yield CreationExtras.Empty, so this branch
                // never returns null.
                owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
