/*
 * Supplies Hilt injection for MyHistoryFragment: on attach it wraps the host context in a
 * component context, then injects the fragment a single time. The component manager is built
 * lazily under a lock. Its generated component serves both injection and generatedComponent().
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views
 * reach the fragment's component. Both onAttach overloads call ensureComponentContext before
 * injectIfNeeded, because injection needs the wrapper already in place.
 */
package com.jalvolin.myhistory

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

abstract class Hilt_MyHistoryFragment : Fragment(), GeneratedComponentManagerHolder {

    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Lock that guards creation of componentManager in componentManager().
     */
    val componentManagerLock = Any()
    /**
     * Set to true before injecting, so a second onAttach call skips injection.
     */
    var injected = false
    var componentContext: ContextWrapper? = null

    /**
     * Read from FragmentGetContextFix when the wrapper is first built. When true, getContext keeps
     * returning the wrapper after the fragment is detached.
     */
    var disableGetContextFix = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectIfNeeded()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val componentContext = componentContext
        // The wrapper kept from the first attach is tied to that activity, so attaching to a
        // different activity is rejected.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained."
        )

        ensureComponentContext()
        injectIfNeeded()
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    final override fun getContext(): Context? {
        // Once detached, super.getContext() is null and this returns null like a plain Fragment,
        // unless the fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    /**
     * Wraps the default factory through DefaultViewModelFactories, so view models created for this
     * fragment go through that wrapper.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    final override fun componentManager(): FragmentComponentManager {
        // Double-checked locking: componentManager is @Volatile, so only one manager is ever created
        // and the unlocked read never sees a partly built one.
        if (componentManager == null) {
            synchronized(componentManagerLock) { if (componentManager == null) componentManager = FragmentComponentManager(this) }
        }
        return componentManager!!
    }

    fun ensureComponentContext() {
        if (componentContext == null) {
            // Built once from the base context and reused by getContext until the fragment
            // instance is gone.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectIfNeeded() {
        if (!injected) {
            injected = true
            // Throws ClassCastException unless generatedComponent() returns this component type and this is a
            // MyHistoryFragment.
            (generatedComponent() as MyHistoryFragment_GeneratedInjector).injectMyHistoryFragment(this as MyHistoryFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val cloneInflater = super.onGetLayoutInflater(savedInstanceState)
        // Returns a clone of the inflater whose context is the component wrapper, so views
        // inflated by this fragment see that wrapper.
        return cloneInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                cloneInflater,
                this
            )
        )
    }
}
