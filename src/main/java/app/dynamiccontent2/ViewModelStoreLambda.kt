/*
 * Supplies the activity's view model store, default factory or default creation extras as a
 * zero-argument function, chosen by a fixed index.
 */
package app.dynamiccontent2

import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(
    val activity: g.n,

    val switchIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Indices 0 to 8 cycle through extras, factory and store by index mod 3, so 4 gives the
        // factory; 9 and above or negatives give extras.
        return when (switchIndex) {
            0 -> activity.defaultViewModelCreationExtras
            1 -> activity.defaultViewModelProviderFactory
            2 -> activity.viewModelStore
            3 -> activity.defaultViewModelCreationExtras
            4 -> activity.defaultViewModelProviderFactory
            5 -> activity.viewModelStore
            6 -> activity.defaultViewModelCreationExtras
            7 -> activity.defaultViewModelProviderFactory
            8 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
