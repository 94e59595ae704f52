package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.alerts.blockconsumption.di.InactiveSubscriptionComponent
import javax.inject.Provider

/**
 * A Provider for InactiveSubscriptionComponent builders that holds no state of its own beyond the
 * DaggerAppComponent every get() delegates to.
 */
class InactiveSubscriptionComponentBuilderProvider(
    private val component: DaggerAppComponent
) : Provider<InactiveSubscriptionComponent.Builder> {

    override fun get() = component.InactiveSubscriptionComponentBuilder()
}
