/*
 * Sets up dependency injection for an activity by hand: a lazily built ActivityComponentManager
 * supplies the generated component, and the first context-available callback injects the activity
 * through it. onCreate then takes a ScreenState from the manager, giving it creation extras only
 * when it asks for them, before inflating screen_activity; onDestroy clears those extras again.
 */
package com.jalvolin.userbooks.userbooklist.userlists.vertical

import android.app.Application
import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.jalvolin.userbooks.R
import components.ComponentProvider
import components.GeneratedComponentApplication
import factories.ViewModelFactories
import managers.ActivityComponentManager
import state.ScreenState

class VerticalUserListScreenActivity : BaseActivity(), ComponentProvider {
    var screenState: ScreenState? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(
            OnContextAvailableListener {
                // The flag limits injection to once per instance: a second callback finds injected
                // true and skips it.
                if (!injected) {
                    injected = true
                    (generatedComponent() as VerticalUserListScreenActivity_GeneratedInjector)
                        .injectVerticalUserListScreenActivity(this)
                }
            }
        )
    }

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)

    // Double-checked locking so the component manager is created only once.
    final override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Not null here: the manager was either already set or just assigned in the locked branch,
        // and no shown code resets it.
        return componentManager!!
    }

    fun initCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application: Application = getApplication()
        // For any other application type screenState stays null, so the safe call in onDestroy
        // does nothing.
        if (application is GeneratedComponentApplication) {
            val state = componentManager().screenState()
            screenState = state
            if (state.needsCreationExtras()) {
                state.creationExtras = defaultViewModelCreationExtras
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initCreate(savedInstanceState)
        setContentView(R.layout.screen_activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        screenState?.creationExtras = null
    }
}
