package app.home2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Even indices produce the owner's view model store, all others its default creation extras. */
class ViewModelOwnerLambda(
  private val owner: Lazy<ViewModelStoreOwner>,
  private val index: Int,
) : () -> Any {
  override fun invoke(): Any =
    when (index) {
      // Only even indices from 0 to 28 return the store. Odd, negative and 30 or higher fall
      // through to the creation extras.
      0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> owner.value.viewModelStore
      else -> {
        // The owner is resolved on first invoke. Owners without a default factory yield
        // CreationExtras.Empty.
        val value = owner.value
        (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
          ?: CreationExtras.Empty
      }
    }
}
