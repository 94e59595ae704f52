/*
 * Base class for QuaneNexFragment that does Hilt component setup. On attach it wraps the host
 * context in a component context wrapper and injects the fragment's dependencies once. After that,
 * getContext, the layout inflater and the view model factory all return Hilt-aware versions. The
 * component manager is built lazily and shared by generatedComponent and inject. initializeContext
 * must run before inject, and both onAttach overloads call them in that order.
 */
package com.jalvolin.android.quanenex.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

abstract class Hilt_QuaneNexFragment : Fragment(), GeneratedComponentManagerHolder {
    /**
     * Guards inject, because both onAttach overloads can run on one attach and would otherwise
     * inject twice.
     */
    private var injected = false
    /**
     * Read once, from the Hilt flag, on the first initializeContext. It decides whether getContext
     * may return the wrapper before the fragment has a host.
     */
    private var contextFixDisabled: Boolean = false

    /**
     * Volatile field plus lock: double-checked creation, so only one FragmentComponentManager is
     * ever built even when called from several threads.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    private var componentContext: ContextWrapper? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeContext()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On a repeat attach, the saved wrapper must resolve to the same activity; a different
        // activity fails the state check.
        val contextWrapper = componentContext
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.")
        initializeContext()
        inject()
    }

    override fun getContext(): Context? {
        // Before attach this returns null unless the fix is disabled. Otherwise callers get the
        // component wrapper, not the raw context.
        return if (super.getContext() == null && !contextFixDisabled) {
            null
        } else {
            initializeContext()
            componentContext
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned over a component wrapper, so views inflated by this fragment see
        // the Hilt context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    /**
     * Wraps the superclass factory, so by-viewModels lookups can build Hilt view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * The wrapper and the flag are set only on the first call; later calls, even after a
     * re-attach, keep that first wrapper.
     */
    fun initializeContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Fills the fragment's dependencies from the component, only once.
    fun inject() {
        if (injected) {
            return
        }
        injected = true
        // Throws ClassCastException if the concrete subclass is not QuaneNexFragment.
        (generatedComponent() as QuaneNexFragment_GeneratedInjector).injectQuaneNexFragment(this as QuaneNexFragment)
    }
}
