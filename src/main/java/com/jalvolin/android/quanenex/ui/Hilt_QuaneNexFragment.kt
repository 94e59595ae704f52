package com.jalvolin.android.quanenex.ui

import app.analytics.BookListCallbacks
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import audio.route.AudioRouteMonitor
import app.ixdarix.ContextMenuNavigator
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import componentholders.GeneratedComponentManager
import componentmanagers.ComponentContextWrapper
import componentmanagers.ComponentManager
import app.talrivo.CustomTabLauncher
import app.di2.ActivityComponent
import quanenex.AppComponent
import reader.BannerWidthCallback
import app.util.AppUtils
import app.util.PlaybackSpeedUtils
import viewmodels.ViewModelFactories

abstract class Hilt_QuaneNexFragment : Fragment(), GeneratedComponentManager<Any?> {
    private var injected = false
    private var contextInjected: Boolean = false

    /**
     * Volatile field plus lock: double-checked creation, so only one ComponentManager is ever
     * built even when called from several threads.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private val componentLock = Any()

    private var componentContext: ComponentContextWrapper? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeContext()
        inject()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A second attach is allowed only to the same activity. A wrapper built for one activity
        // must not serve another.
        val contextWrapper = componentContext
        AppUtils.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.")
        initializeContext()
        inject()
    }

    override fun getContext(): Context? {
        // Before attach this returns null unless the flag is set. Otherwise callers get the
        // component wrapper, not the raw context.
        return if (super.getContext() == null && !contextInjected) {
            null
        } else {
            initializeContext()
            componentContext
        }
    }

    override fun generatedComponent(): Any? {
        return componentManager().generatedComponent()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater wraps the fragment's context, so views inflated here resolve through
        // the component context.
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelFactories.fragmentFactory(
            this, super.getDefaultViewModelProviderFactory())
    }

    override fun componentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    fun initializeContext() {
        // Built once from the first attached context and reused on later attaches.
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            contextInjected = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext())
        }
    }

    // Fills the fragment's dependencies from the component, only once.
    fun inject() {
        // Both onAttach overloads call this, so the flag stops the fields from being assigned
        // twice.
        if (injected) {
            return
        }
        injected = true
        val appComponent = generatedComponent() as AppComponent
        val activityComponent = appComponent as ActivityComponent
        val appComponent2 = activityComponent.component

        // Throws ClassCastException if the concrete subclass is not QuaneNexFragment.
        val fragment = this as QuaneNexFragment
        fragment.bannerWidthCallback = BannerWidthCallback(appComponent2.contextMenuProvider.get() as ContextMenuNavigator, appComponent2.trackerProvider.get() as BookListCallbacks)
        fragment.tracker = appComponent2.trackerProvider.get() as BookListCallbacks
        fragment.audioRouteMonitor = appComponent2.audioRouteMonitorProvider.get() as AudioRouteMonitor
        fragment.customTabLauncher = appComponent2.customTabLauncherProvider.get() as CustomTabLauncher
        fragment.ebookStyleStorage = activityComponent.module.ebookStyleStorageProvider.get() as EbookStyleStorage
    }
}
