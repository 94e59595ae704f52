package com.jalvolin.android.homefragment

import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

import app.analytics.BookListCallbacks
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import audio.route.AudioRouteMonitor
import booklist.BookDetailsNavigator
import app.ixdarix.ContextMenuNavigator
import coroutines.IoDispatcher
import debugsettings.DebugSettingsStorage
import app.di2.ActivityComponent
import app.di2.AppComponent2
import dispatch.CoroutineDispatcher
import com.jalvolin.downloadmanager.DownloadsNavigation
import home.MyHomeFragmentInjector
import audioplayer.fullscreen.FullScreenPlayerLauncher
import app.playservices.PlayServicesChecker
import app.review.InAppReviewLauncher
import app.update.AppUpdateChecker
import update.ChannelFactory
import com.jalvolin.domain.datasource.local.UserLocalDataSource

/**
 * Base for MyHomeFragment that creates its component manager and injects its fields when the
 * fragment is attached.
 */
abstract class Hilt_MyHomeFragment : Fragment(), GeneratedComponentManagerHolder {
    var componentContext: ContextWrapper? = null
    var hiltContext = false

    @Volatile
    var componentManagerInstance: FragmentComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    /**
     * Both onAttach overloads run the same two steps; the injected flag makes the second call a
     * no-op.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        injectMembers()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // componentContext keeps the first context it wrapped, so reattaching to a different
        // activity must fail here rather than leave a stale wrapper.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        injectMembers()
    }

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    final override fun getContext(): Context? {
        // Null only while detached with the context fix off; otherwise the wrapper is returned,
        // created on demand even before attach.
        return if (super.getContext() == null && !this.hiltContext) {
            null
        } else {
            initComponentManager()
            this.componentContext
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun componentManager(): FragmentComponentManager {
        // Double-checked locking: @Volatile makes the constructed manager visible to other
        // threads, and the lock makes sure only one is ever built.
        if (componentManagerInstance == null) {
            synchronized(componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = FragmentComponentManager(this)
                }
            }
        }
        // Not null here, since both branches above leave an instance.
        return componentManagerInstance!!
    }

    fun initComponentManager() {
        // Built once; later calls keep the first wrapper and the hiltContext value read alongside
        // it.
        if (componentContext == null) {
            val superContext = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(superContext, this)
            hiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectMembers() {
        if (!this.injected) {
            // Set before any provider is called, so a failed injection is not retried on the next
            // attach.
            this.injected = true
            // Throws ClassCastException for any subclass other than MyHomeFragment.
            val component = (this as MyHomeFragment)
            val componentGeneratedComponent = generatedComponent() as MyHomeFragmentInjector
            val appComponent2 = (componentGeneratedComponent as ActivityComponent).component
            component.tracker = appComponent2.bookListCallbacksProvider.get() as BookListCallbacks
            component.navigator = appComponent2.audioRouteMonitorProvider.get() as AudioRouteMonitor
            component.settingsRepository = appComponent2.userLocalDataSourceProvider.get() as UserLocalDataSource
            component.preferences = appComponent2.contextMenuNavigatorProvider.get() as ContextMenuNavigator
            appComponent2.appUpdateCheckerProvider.get() as AppUpdateChecker
            appComponent2.createLoginRepository()
            appComponent2.playServicesCheckerProvider.get() as PlayServicesChecker
            appComponent2.ioDispatcherProvider.get() as IoDispatcher
            val bufferedChannel = ChannelFactory.createBufferedChannel(0, 1, 5)
            val coroutineDispatcher = CoroutineDispatcher.instance
            component.featureFlags = appComponent2.fullScreenPlayerLauncherProvider.get() as FullScreenPlayerLauncher
            component.localeProvider = appComponent2.downloadsNavigationProvider.get() as DownloadsNavigation
            val openPlayerTracking = AppComponent2.provideOpenPlayerTracking(appComponent2)
            component.analytics = appComponent2.bookDetailsNavigatorProvider.get() as BookDetailsNavigator
            component.availabilityService = appComponent2.playServicesCheckerProvider.get() as PlayServicesChecker
            val debugSettingsStorage: DebugSettingsStorage =
                appComponent2.debugSettingsStorageProvider.get() as DebugSettingsStorage
            appComponent2.inAppReviewLauncherProvider.get() as InAppReviewLauncher

        }
    }

    /**
     * Each inflater is cloned around a wrapper so views inflated by this fragment resolve the
     * fragment's component context.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }
}
