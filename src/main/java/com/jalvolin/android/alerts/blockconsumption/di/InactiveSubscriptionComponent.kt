/*
 * Declares a Dagger subcomponent whose only exposed binding is the factory for
 * InactiveSubscriptionViewModel, built without any setters.
 */
package com.jalvolin.android.alerts.blockconsumption.di

import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel
import dagger.Subcomponent

@Subcomponent(modules = [])
interface InactiveSubscriptionComponent {
    fun viewModelFactory(): InactiveSubscriptionViewModel.Factory

    @Subcomponent.Builder
    interface Builder {
        fun build(): InactiveSubscriptionComponent
    }
}
