/*
 * Gives either the view model store or the default creation extras of an owner that is reached
 * through a Lazy, so the owner is resolved only when one of these is first asked for. Kinds 0 to
 * 28 alternate, even for the store and odd for the extras, and every other value takes the extras
 * path, so 30 or -2 also give extras. The resolved value must be a ViewModelStoreOwner, or the
 * cast throws at invoke time.
 */
package app.dispatch

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.CreationExtrasDefaults
import kotlin.jvm.internal.Lambda

/**
 * Supplies the view model store or the default creation extras of a lazily resolved owner;
 * even kinds give the store, odd kinds the extras.
 */
class LazyStoreProducer(
    private val lazyOwner: Lazy<*>,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * lazyOwner.value is read on every call; a standard Lazy computes the owner once and returns
     * that same instance afterwards.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Example: kind 0 with an activity as owner returns that activity's store, which is
            // kept across configuration changes until the activity finishes.
            0 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            1 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                // Extras come from the owner only when it also implements
                // HasDefaultViewModelProviderFactory; otherwise CreationExtrasDefaults.Empty is
                // returned. Example: a fragment owner gives its own defaults, while an owner
                // implementing only ViewModelStoreOwner gives Empty.
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            2 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            3 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            // The same store lookup as kind 0; every even kind up to 28 runs this identical line.
            4 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            5 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            6 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            7 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            8 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            9 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            10 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            11 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            12 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            13 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                // Every odd kind up to 27 repeats the extras lookup of kind 1 line for line,
                // including the Empty fallback.
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            14 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            15 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            16 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            17 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            18 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            19 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            20 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            21 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            22 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            23 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            24 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            25 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            26 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            27 -> {
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
            // Kind 28 is the last explicit store kind; 29 and all values not listed fall to the
            // extras branch below.
            28 -> return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
            else -> {
                // The owner is cast to ViewModelStoreOwner even on this path, so an owner of
                // another type throws here instead of falling back to Empty.
                val o = lazyOwner.value as ViewModelStoreOwner
                return ((o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                    ?: CreationExtrasDefaults.Empty
            }
        }
    }
}
